package unnamed

import com.welvevia.dynoroad.core.utils.Logger

/**
 * Builds GetDataProcedure, whose constructor takes two SequenceExecutor arguments.
 */
object GetDataProcedureProvider : (Binder) -> GetDataProcedure {
    override fun invoke(bindProvider: Binder): GetDataProcedure {
        val binderAware = bindProvider as BinderAware
        val commandFactoryType: org.kodein.type.o<CommandFactory> = (org.kodein.type.d(org.kodein.type.p.a(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.o<CommandFactory>)
        val commandFactory = (binderAware.binder.instance(commandFactoryType, null) as CommandFactory)
        val sequenceExecutorType: org.kodein.type.o<SequenceExecutor> = (org.kodein.type.d(org.kodein.type.p.a(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.o<SequenceExecutor>)
        val sequenceExecutor = (binderAware.binder.instance(sequenceExecutorType, null) as SequenceExecutor)
        // This uses the same type and null tag as the lookup above, so both go to the same
        // binding. A separate token class does not make a separate key.
        val secondSequenceExecutorType: org.kodein.type.o<SequenceExecutor> = (org.kodein.type.d(org.kodein.type.p.a(SequenceExecutorTypeToken2().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.o<SequenceExecutor>)
        val secondSequenceExecutor = (binderAware.binder.instance(secondSequenceExecutorType, null) as SequenceExecutor)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        // Both executors are passed positionally in second and third place. Keep this order
        // aligned with the constructor.
        return GetDataProcedure(commandFactory, sequenceExecutor, secondSequenceExecutor, logger)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()

    /**
     * Its type argument is identical to SequenceExecutorTypeToken's.
     */
    class SequenceExecutorTypeToken2 : org.kodein.type.TypeReference<SequenceExecutor>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()
}

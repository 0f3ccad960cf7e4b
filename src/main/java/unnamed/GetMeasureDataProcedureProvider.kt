package unnamed

import com.welvevia.dynoroad.core.utils.Logger

/**
 * Builds GetMeasureDataProcedure. Unlike GetDataProcedure, it takes a single SequenceExecutor.
 */
object GetMeasureDataProcedureProvider : (Binder) -> GetMeasureDataProcedure {
    override fun invoke(bindProvider: Binder): GetMeasureDataProcedure {
        // Lookups go through BinderAware, so any other binder fails here with ClassCastException.
        val binderAware = bindProvider as BinderAware
        val commandFactoryType: org.kodein.type.o<CommandFactory> = (org.kodein.type.d(org.kodein.type.p.a(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.o<CommandFactory>)
        val commandFactory = (binderAware.binder.instance(commandFactoryType, null) as CommandFactory)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        val sequenceExecutorType: org.kodein.type.o<SequenceExecutor> = (org.kodein.type.d(org.kodein.type.p.a(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.o<SequenceExecutor>)
        val sequenceExecutor = (binderAware.binder.instance(sequenceExecutorType, null) as SequenceExecutor)
        // Logger is the second argument here, matching this constructor and not the order used by
        // GetDataProcedure.
        return GetMeasureDataProcedure(commandFactory, logger, sequenceExecutor)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()
}

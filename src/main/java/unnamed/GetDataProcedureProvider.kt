/*
 * Creates a GetDataProcedure from a CommandFactory, two SequenceExecutor lookups and a Logger,
 * passed to the constructor in the order they are resolved. Each dependency is fetched from the
 * Kodein container by a type token derived from a nested TypeReference subclass and a raw class,
 * always with a null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object GetDataProcedureProvider : (DirectDI) -> GetDataProcedure {
    override fun invoke(bindProvider: DirectDI): GetDataProcedure {
        val binderAware = bindProvider as DirectDIAware
        val commandFactoryType: org.kodein.type.TypeToken<CommandFactory> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.TypeToken<CommandFactory>)
        val commandFactory = (binderAware.directDI.Instance(commandFactoryType, null) as CommandFactory)
        val sequenceExecutorType: org.kodein.type.TypeToken<SequenceExecutor> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.TypeToken<SequenceExecutor>)
        val sequenceExecutor = (binderAware.directDI.Instance(sequenceExecutorType, null) as SequenceExecutor)
        // SequenceExecutorTypeToken2 names the same SequenceExecutor type as the first token, and
        // the tag is again null, so both lookups hit the same binding. Whether the two arguments
        // are one object or two depends on that binding's scope.
        val secondSequenceExecutorType: org.kodein.type.TypeToken<SequenceExecutor> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(SequenceExecutorTypeToken2().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.TypeToken<SequenceExecutor>)
        val secondSequenceExecutor = (binderAware.directDI.Instance(secondSequenceExecutorType, null) as SequenceExecutor)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        // The two executors share a type, so swapping sequenceExecutor and secondSequenceExecutor
        // here would still compile; the positions must follow GetDataProcedure's parameter list.
        return GetDataProcedure(commandFactory, sequenceExecutor, secondSequenceExecutor, logger)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()

    /**
     * A separate TypeReference subclass with the same generic argument as
     * SequenceExecutorTypeToken.
     */
    class SequenceExecutorTypeToken2 : org.kodein.type.TypeReference<SequenceExecutor>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()
}

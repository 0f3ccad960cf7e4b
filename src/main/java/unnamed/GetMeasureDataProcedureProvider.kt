/*
 * Produces a GetMeasureDataProcedure by resolving a CommandFactory, a Logger and a
 * SequenceExecutor from the Kodein container and passing them to the constructor in that order.
 * Each lookup builds a type token from a nested TypeReference subclass, whose superType carries
 * the generic argument, paired with the raw class. It then asks Instance for that token with a
 * null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object GetMeasureDataProcedureProvider : (DirectDI) -> GetMeasureDataProcedure {
    override fun invoke(bindProvider: DirectDI): GetMeasureDataProcedure {
        val binderAware = bindProvider as DirectDIAware
        val commandFactoryType: org.kodein.type.TypeToken<CommandFactory> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.TypeToken<CommandFactory>)
        // Kodein's Instance throws when no binding matches, so a missing dependency aborts the
        // whole call rather than yielding null.
        val commandFactory = (binderAware.directDI.Instance(commandFactoryType, null) as CommandFactory)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        val sequenceExecutorType: org.kodein.type.TypeToken<SequenceExecutor> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.TypeToken<SequenceExecutor>)
        val sequenceExecutor = (binderAware.directDI.Instance(sequenceExecutorType, null) as SequenceExecutor)
        // Arguments are positional and must follow GetMeasureDataProcedure's parameter order,
        // which is command factory, logger, executor.
        return GetMeasureDataProcedure(commandFactory, logger, sequenceExecutor)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()
}

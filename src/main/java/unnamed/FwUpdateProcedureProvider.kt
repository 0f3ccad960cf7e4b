/*
 * Assembles a FwUpdateProcedure from four container lookups: CommandFactory, FirmwareDataProvider,
 * Logger and SequenceExecutor. They are resolved in that order and passed positionally to the
 * constructor. Every lookup follows the same pattern: a nested TypeReference subclass yields the
 * generic type, which is wrapped with the raw class into a token and handed to Instance with a
 * null tag. A missing binding for any of the four stops construction before the procedure exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object FwUpdateProcedureProvider : (DirectDI) -> FwUpdateProcedure {
    override fun invoke(bindProvider: DirectDI): FwUpdateProcedure {
        // The cast throws ClassCastException if the container passed in is not DirectDIAware. Its
        // directDI then serves all lookups below.
        val binderAware = bindProvider as DirectDIAware
        val commandFactoryType: org.kodein.type.TypeToken<CommandFactory> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.TypeToken<CommandFactory>)
        val commandFactory = (binderAware.directDI.Instance(commandFactoryType, null) as CommandFactory)
        val firmwareDataProviderType: org.kodein.type.TypeToken<FirmwareDataProvider> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(FirmwareDataProviderTypeToken().superType) as org.kodein.type.JVMTypeToken<FirmwareDataProvider>, FirmwareDataProvider::class.java) as org.kodein.type.TypeToken<FirmwareDataProvider>)
        // FirmwareDataProvider is resolved through the container like the others, not constructed
        // here, so how it is created follows its own binding.
        val firmwareDataProvider = (binderAware.directDI.Instance(firmwareDataProviderType, null) as FirmwareDataProvider)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        val sequenceExecutorType: org.kodein.type.TypeToken<SequenceExecutor> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.TypeToken<SequenceExecutor>)
        val sequenceExecutor = (binderAware.directDI.Instance(sequenceExecutorType, null) as SequenceExecutor)
        return FwUpdateProcedure(commandFactory, firmwareDataProvider, logger, sequenceExecutor)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class FirmwareDataProviderTypeToken : org.kodein.type.TypeReference<FirmwareDataProvider>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()
}

package unnamed

import com.welvevia.dynoroad.core.utils.Logger

/**
 * Builds FwUpdateProcedure from four untagged bindings. They are looked up in the same order as
 * the constructor's parameters.
 */
object FwUpdateProcedureProvider : (Binder) -> FwUpdateProcedure {
    override fun invoke(bindProvider: Binder): FwUpdateProcedure {
        // The instance lookups need BinderAware, and any other binder fails this cast with
        // ClassCastException.
        val binderAware = bindProvider as BinderAware
        val commandFactoryType: org.kodein.type.o<CommandFactory> = (org.kodein.type.d(org.kodein.type.p.a(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.o<CommandFactory>)
        val commandFactory = (binderAware.binder.instance(commandFactoryType, null) as CommandFactory)
        val firmwareDataProviderType: org.kodein.type.o<FirmwareDataProvider> = (org.kodein.type.d(org.kodein.type.p.a(FirmwareDataProviderTypeToken().superType) as org.kodein.type.JVMTypeToken<FirmwareDataProvider>, FirmwareDataProvider::class.java) as org.kodein.type.o<FirmwareDataProvider>)
        val firmwareDataProvider = (binderAware.binder.instance(firmwareDataProviderType, null) as FirmwareDataProvider)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        val sequenceExecutorType: org.kodein.type.o<SequenceExecutor> = (org.kodein.type.d(org.kodein.type.p.a(SequenceExecutorTypeToken().superType) as org.kodein.type.JVMTypeToken<SequenceExecutor>, SequenceExecutor::class.java) as org.kodein.type.o<SequenceExecutor>)
        val sequenceExecutor = (binderAware.binder.instance(sequenceExecutorType, null) as SequenceExecutor)
        // Arguments are positional, so keep them in the constructor's parameter order when adding
        // a dependency.
        return FwUpdateProcedure(commandFactory, firmwareDataProvider, logger, sequenceExecutor)
    }

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class FirmwareDataProviderTypeToken : org.kodein.type.TypeReference<FirmwareDataProvider>()

    /**
     * Each provider declares its own Logger token, so the nested name clashes with none of the
     * others.
     */
    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class SequenceExecutorTypeToken : org.kodein.type.TypeReference<SequenceExecutor>()
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.ValuePredicate

/**
 * Builds HwStatsMonitor from seven untagged bindings. They are looked up in the constructor's
 * parameter order.
 */
object HwStatsMonitorSingleton : (Binder) -> HwStatsMonitor {
    override fun invoke(bindSingleton: Binder): HwStatsMonitor {
        val companion = HwStatsMonitor
        // Lookups need BinderAware, and a binder without it fails this cast with
        // ClassCastException.
        val binderAware = bindSingleton as BinderAware
        val executorProviderType: org.kodein.type.o<ExecutorProvider> = (org.kodein.type.d(org.kodein.type.p.a(ExecutorProviderTypeToken().superType) as org.kodein.type.JVMTypeToken<ExecutorProvider>, ExecutorProvider::class.java) as org.kodein.type.o<ExecutorProvider>)
        val executorProvider = (binderAware.binder.instance(executorProviderType, null) as ExecutorProvider)
        val commandFactoryType: org.kodein.type.o<CommandFactory> = (org.kodein.type.d(org.kodein.type.p.a(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.o<CommandFactory>)
        val commandFactory = (binderAware.binder.instance(commandFactoryType, null) as CommandFactory)
        val fwUpdateFetchFlowType: org.kodein.type.o<FwUpdateFetchFlow> = (org.kodein.type.d(org.kodein.type.p.a(FwUpdateFetchFlowTypeToken().superType) as org.kodein.type.JVMTypeToken<FwUpdateFetchFlow>, FwUpdateFetchFlow::class.java) as org.kodein.type.o<FwUpdateFetchFlow>)
        val fwUpdateFetchFlow = (binderAware.binder.instance(fwUpdateFetchFlowType, null) as FwUpdateFetchFlow)
        val hwStatsRepositoryType: org.kodein.type.o<HwStatsRepository> = (org.kodein.type.d(org.kodein.type.p.a(HwStatsRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<HwStatsRepository>, HwStatsRepository::class.java) as org.kodein.type.o<HwStatsRepository>)
        val hwStatsRepository = (binderAware.binder.instance(hwStatsRepositoryType, null) as HwStatsRepository)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.o<AppSchedulers> = (org.kodein.type.d(org.kodein.type.p.a(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.o<AppSchedulers>)
        val appSchedulers = (binderAware.binder.instance(appSchedulersType, null) as AppSchedulers)
        // The full generic type comes from the token's superType, and the raw ValuePredicate class
        // is passed beside it. ValuePredicate::class.java alone cannot carry the Version argument,
        // which is erased at runtime.
        val versionPredicateType: org.kodein.type.o<ValuePredicate<Version>> = (org.kodein.type.d(org.kodein.type.p.a(ValuePredicateTypeToken().superType) as org.kodein.type.JVMTypeToken<ValuePredicate<Version>>, ValuePredicate::class.java) as org.kodein.type.o<ValuePredicate<Version>>)
        // At runtime this cast checks only the raw ValuePredicate interface, not the Version
        // argument.
        val versionPredicate = (binderAware.binder.instance(versionPredicateType, null) as ValuePredicate<Version>)
        // All seven arguments are positional, so keep them aligned with the constructor's
        // parameter list.
        return HwStatsMonitor(executorProvider, commandFactory, fwUpdateFetchFlow, hwStatsRepository, logger, appSchedulers, versionPredicate)
    }

    class ExecutorProviderTypeToken : org.kodein.type.TypeReference<ExecutorProvider>()

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class FwUpdateFetchFlowTypeToken : org.kodein.type.TypeReference<FwUpdateFetchFlow>()

    class HwStatsRepositoryTypeToken : org.kodein.type.TypeReference<HwStatsRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()

    /**
     * A TypeReference subclass keeps ValuePredicate<Version> intact in its generic superclass,
     * which a plain class literal cannot do.
     */
    class ValuePredicateTypeToken : org.kodein.type.TypeReference<ValuePredicate<Version>>()
}

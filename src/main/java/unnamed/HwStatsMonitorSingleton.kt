/*
 * Constructs an HwStatsMonitor from seven dependencies pulled out of the Kodein container:
 * ExecutorProvider, CommandFactory, FwUpdateFetchFlow, HwStatsRepository, Logger, AppSchedulers
 * and a ValuePredicate over Version. Lookups run in the same order as the constructor's arguments,
 * and each uses a type token built from a nested TypeReference subclass with a null tag. Because
 * every value comes from the container, building the monitor also resolves whatever each of those
 * bindings needs. Any missing binding stops the call with an exception before the monitor exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object HwStatsMonitorSingleton : (DirectDI) -> HwStatsMonitor {
    override fun invoke(bindSingleton: DirectDI): HwStatsMonitor {
        val companion = HwStatsMonitor
        // This one DirectDIAware view is reused for all seven lookups. The cast fails with
        // ClassCastException for a container that does not implement it.
        val binderAware = bindSingleton as DirectDIAware
        val executorProviderType: org.kodein.type.TypeToken<ExecutorProvider> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ExecutorProviderTypeToken().superType) as org.kodein.type.JVMTypeToken<ExecutorProvider>, ExecutorProvider::class.java) as org.kodein.type.TypeToken<ExecutorProvider>)
        val executorProvider = (binderAware.directDI.Instance(executorProviderType, null) as ExecutorProvider)
        val commandFactoryType: org.kodein.type.TypeToken<CommandFactory> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CommandFactoryTypeToken().superType) as org.kodein.type.JVMTypeToken<CommandFactory>, CommandFactory::class.java) as org.kodein.type.TypeToken<CommandFactory>)
        val commandFactory = (binderAware.directDI.Instance(commandFactoryType, null) as CommandFactory)
        val fwUpdateFetchFlowType: org.kodein.type.TypeToken<FwUpdateFetchFlow> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(FwUpdateFetchFlowTypeToken().superType) as org.kodein.type.JVMTypeToken<FwUpdateFetchFlow>, FwUpdateFetchFlow::class.java) as org.kodein.type.TypeToken<FwUpdateFetchFlow>)
        val fwUpdateFetchFlow = (binderAware.directDI.Instance(fwUpdateFetchFlowType, null) as FwUpdateFetchFlow)
        // HwStatsRepository is fetched from the container rather than built here, so the scope of
        // its binding decides whether the monitor shares an instance with other consumers.
        val hwStatsRepositoryType: org.kodein.type.TypeToken<HwStatsRepository> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(HwStatsRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<HwStatsRepository>, HwStatsRepository::class.java) as org.kodein.type.TypeToken<HwStatsRepository>)
        val hwStatsRepository = (binderAware.directDI.Instance(hwStatsRepositoryType, null) as HwStatsRepository)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.TypeToken<AppSchedulers> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.TypeToken<AppSchedulers>)
        val appSchedulers = (binderAware.directDI.Instance(appSchedulersType, null) as AppSchedulers)
        // ValuePredicate is generic, so its raw class needs an unchecked cast to
        // Class<ValuePredicate<Version>>. The full parameterized type comes from
        // ValuePredicateTypeToken's superType, which lets Kodein tell this binding apart from
        // predicates over other types.
        val versionPredicateType: org.kodein.type.TypeToken<ValuePredicate<Version>> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ValuePredicateTypeToken().superType) as org.kodein.type.JVMTypeToken<ValuePredicate<Version>>, ValuePredicate::class.java as Class<ValuePredicate<Version>>) as org.kodein.type.TypeToken<ValuePredicate<Version>>)
        val versionPredicate = (binderAware.directDI.Instance(versionPredicateType, null) as ValuePredicate<Version>)
        return HwStatsMonitor(executorProvider, commandFactory, fwUpdateFetchFlow, hwStatsRepository, logger, appSchedulers, versionPredicate)
    }

    class ExecutorProviderTypeToken : org.kodein.type.TypeReference<ExecutorProvider>()

    class CommandFactoryTypeToken : org.kodein.type.TypeReference<CommandFactory>()

    class FwUpdateFetchFlowTypeToken : org.kodein.type.TypeReference<FwUpdateFetchFlow>()

    class HwStatsRepositoryTypeToken : org.kodein.type.TypeReference<HwStatsRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()

    /**
     * Subclassing keeps the Version argument in the class's generic supertype, which erasure would
     * otherwise drop.
     */
    class ValuePredicateTypeToken : org.kodein.type.TypeReference<ValuePredicate<Version>>()
}

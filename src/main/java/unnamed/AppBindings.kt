/*
 * Registers the app's dependency bindings in a Kodein DI builder, using the Android context taken
 * from the parameters. Each block is only a recipe, so its instance() calls run when the bound
 * type is first requested. Singleton bindings build one shared object per container on first use,
 * and provider bindings build a new object on every request.
 */
package unnamed

import android.content.Context
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton
import unnamed.HwAuthSteps as HwAuthenticator

//region Application bindings

fun registerBindings(parameters: ContextParameters, builderDelegate: DI.Builder) {
    // The cast throws ClassCastException for any other ContextParameters type, and the executor
    // blocks below capture the resulting context.
    val context: Context = (parameters as AndroidAppParameters).getContext()
    // A provider, so each request returns a fresh HwAuthenticator with its dependencies resolved
    // at that moment.
    builderDelegate.bindProvider<HwAuthenticator> {
        HwAuthenticator(instance<HwAuthFlow>(), instance<AppSchedulers>())
    }
    // Tagged command executors: "ble" for Bluetooth LE, "spp" for classic Bluetooth serial
    builderDelegate.bind<CommandExecutor>(tag = "ble") with builderDelegate.singleton {
        AndroidBleCommandExecutor(
            mAbort = instance<AbortHandler>(),
            commandFactory = instance<CommandFactory>(),
            mContext = context,
            logger = instance<Logger>(),
            preconditions = instance<Preconditions>(),
            schedulers = instance<AppSchedulers>()
        )
    }
    // Both executors share the CommandExecutor type and differ only by tag, so callers must ask
    // for "ble" or "spp", and each tag keeps its own singleton.
    builderDelegate.bind<CommandExecutor>(tag = "spp") with builderDelegate.singleton {
        BtCommandExecutor(
            commandFactory = instance<CommandFactory>(),
            context = context,
            logger = instance<Logger>(),
            preconditions = instance<Preconditions>(),
            schedulers = instance<AppSchedulers>()
        )
    }
    // this is the binding's DI context, which lets the selector resolve the tagged executors
    // itself.
    builderDelegate.bind<ExecutorProvider>() with builderDelegate.singleton { CommandExecutorSelectorBinding.createCommandExecutorSelector(this) }
    builderDelegate.bindSingleton<CommandFactory> { CommandFactoryBinding(this) }
    builderDelegate.bindProvider<Calibrator> { CalibratorBinding(this) }
    builderDelegate.bindSingleton<BluetoothModeTranslator> { BluetoothModeBinding(this) }
    builderDelegate.bindProvider<ConditionAwaitingCommandExecutor> { ConditionAwaitingCommandExecutorBinding(this) }
    // Kodein rejects a second binding for the same type and tag unless overriding is allowed, so
    // this module must not bind anything already bound here.
    builderDelegate.import(coreServicesModule)
    builderDelegate.bindSingleton<ConstantProvider> { ConstantProviderBinding(this) }
    builderDelegate.bindProvider<DebouncedTrigger> { DebouncedTriggerBinding(this) }
    builderDelegate.bindProvider<FirmwareDataProvider> { FirmwareDataProviderProvider(this) }
    builderDelegate.bindProvider<FwUpdateProcedure> { FwUpdateProcedureProvider(this) }
    builderDelegate.bindProvider<GetDataProcedure> { GetDataProcedureProvider(this) }
    builderDelegate.bindProvider<GetMeasureDataProcedure> { GetMeasureDataProcedureProvider(this) }
    // Same effect as bindSingleton, so the whole container shares one battery monitor.
    builderDelegate.bind<BatteryMonitor>() with builderDelegate.singleton { TwoDecimalBatteryMonitorSingleton(this) }
    builderDelegate.bindSingleton<HwStatsMonitor> { HwStatsMonitorSingleton(this) }
    builderDelegate.bindProvider<FwUpdateFetchFlow> { FwUpdateFetchFlowFactory(this) }
    builderDelegate.bindSingleton<HwAuthState> { HwAuthStateBinding(this) }
    builderDelegate.bindSingleton<HwStatsRepository> { HwStatsRepositorySingleton(this) }
    builderDelegate.bindProvider<MeasurementFetcher> { MeasurementFetcherProvider(this) }
    builderDelegate.bindProvider<EditMeasurementProcedure> { PendingMeasurementProcedureBinding(this) }
    builderDelegate.bindProvider<SequenceExecutor> { CommandExecutorBinding(this) }
    builderDelegate.bindProvider<TriggerSelfCalibrationViewModel> { TriggerSelfCalibrationViewModelBinding(this) }
    builderDelegate.bind<ValuePredicate<Version>>() with builderDelegate.singleton { VersionRangeValidator() }
}
//endregion

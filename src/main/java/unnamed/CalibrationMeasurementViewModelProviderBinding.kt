/*
 * Assembles a new CalibrationMeasurementViewModel on each provider call by resolving fourteen
 * untagged dependencies out of one DirectDI. They run from settings and command execution through
 * polling, repositories and logging to schedulers.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.PollingTimer
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DirectDI
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object CalibrationMeasurementViewModelProviderBinding : Function1<DirectDI, CalibrationMeasurementViewModel> {
  override fun invoke(bindProvider: DirectDI): CalibrationMeasurementViewModel {
    // The receiver is reached through its directDI property, so every lookup below goes through
    // the same container.
    val data = bindProvider as DirectDIAware
    // Arguments are matched to the constructor by position, so reordering its parameters needs the
    // same reordering here. ValuePredicate is looked up with its full Pair<Int, Int> type
    // argument.
    return CalibrationMeasurementViewModel(data.directDI.Instance(generic<SettingsService>(), null), data.directDI.Instance(generic<CalibrationController>(), null), data.directDI.Instance(generic<CommandExecutorProvider>(), null), data.directDI.Instance(generic<CommandFactory>(), null), data.directDI.Instance(generic<ConditionAwaitingCommandExecutor>(), null), data.directDI.Instance(generic<PollingTimer>(), null), data.directDI.Instance(generic<ItemRepository>(), null), data.directDI.Instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.directDI.Instance(generic<Logger>(), null), data.directDI.Instance(generic<SettingsRepository>(), null), data.directDI.Instance(generic<OptionalFactory>(), null), data.directDI.Instance(generic<PerformanceRepository>(), null), data.directDI.Instance(generic<ResultSettingsStoreFacade>(), null), data.directDI.Instance(generic<AppSchedulers>(), null))
  }
}

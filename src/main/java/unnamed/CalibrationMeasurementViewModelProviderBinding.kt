package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.PollingTimer
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.type.generic

public object CalibrationMeasurementViewModelProviderBinding : Function1<Binder, CalibrationMeasurementViewModel> {
  override fun invoke(bindProvider: Binder): CalibrationMeasurementViewModel {
    val data = bindProvider as BinderAware
    // Fourteen dependencies are resolved and passed positionally in constructor order, each looked
    // up with a null tag. If any single lookup has no binding, the whole call fails and no view
    // model is produced. Every listed type must therefore be bound.
    return CalibrationMeasurementViewModel(data.binder.instance(generic<SettingsService>(), null), data.binder.instance(generic<CalibrationController>(), null), data.binder.instance(generic<CommandExecutorProvider>(), null), data.binder.instance(generic<CommandFactory>(), null), data.binder.instance(generic<ConditionAwaitingCommandExecutor>(), null), data.binder.instance(generic<PollingTimer>(), null), data.binder.instance(generic<ItemRepository>(), null), data.binder.instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.binder.instance(generic<Logger>(), null), data.binder.instance(generic<SettingsRepository>(), null), data.binder.instance(generic<OptionalFactory>(), null), data.binder.instance(generic<PerformanceRepository>(), null), data.binder.instance(generic<ResultSettingsStoreFacade>(), null), data.binder.instance(generic<AppSchedulers>(), null))
  }
}

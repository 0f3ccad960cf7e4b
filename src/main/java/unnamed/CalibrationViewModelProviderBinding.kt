package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.type.generic

public object CalibrationViewModelProviderBinding : Function1<Binder, CalibrationViewModel> {
  override fun invoke(bindProvider: Binder): CalibrationViewModel {
    // The cast throws ClassCastException unless the binder passed in also implements BinderAware.
    val data = bindProvider as BinderAware
    return CalibrationViewModel(data.binder.instance(generic<SettingsService>(), null), data.binder.instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.binder.instance(generic<SettingsRepository>(), null))
  }
}

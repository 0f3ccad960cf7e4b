package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.type.generic

public object CalibrationCardLeftViewModelProviderBinding : Function1<Binder, CalibrationCardLeftViewModel> {
  override fun invoke(bindProvider: Binder): CalibrationCardLeftViewModel {
    val data = bindProvider as BinderAware
    // The predicate is matched on its full type, ValuePredicate<Pair<Int, Int>>. A predicate bound
    // with other type arguments would not satisfy this lookup.
    return CalibrationCardLeftViewModel(data.binder.instance(generic<SettingsService>(), null), data.binder.instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.binder.instance(generic<Logger>(), null), data.binder.instance(generic<SettingsRepository>(), null), data.binder.instance(generic<OptionalFactory>(), null))
  }
}

package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.generic

public object NextButtonViewModelProviderBinding : Function1<Binder, NextButtonViewModel> {
  override fun invoke(bindProvider: Binder): NextButtonViewModel {
    val data = bindProvider as BinderAware
    // Each call builds a new view model, passing the repository and factory in constructor order.
    return NextButtonViewModel(data.binder.instance(generic<SettingsRepository>(), null), data.binder.instance(generic<OptionalFactory>(), null))
  }
}

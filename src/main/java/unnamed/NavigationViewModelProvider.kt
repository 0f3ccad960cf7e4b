package unnamed

import org.kodein.type.generic

object NavigationViewModelProvider : (Binder) -> NavigationViewModel {
    /**
     * The cast throws unless bindProvider is a DiBindingScope; the lookup is untagged.
     */
    override fun invoke(bindProvider: Binder): NavigationViewModel = NavigationViewModel(
        (bindProvider as DiBindingScope).direct.instance(generic<SettingsRepository>(), null)
    )
}

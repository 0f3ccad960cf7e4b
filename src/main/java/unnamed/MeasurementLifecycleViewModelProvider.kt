package unnamed

import org.kodein.type.generic

object MeasurementLifecycleViewModelProvider : (Binder) -> MeasurementLifecycleViewModel {
    /**
     * Needs an untagged SettingsRepository binding; the lookup fails otherwise.
     */
    override fun invoke(bindProvider: Binder): MeasurementLifecycleViewModel = MeasurementLifecycleViewModel(
        (bindProvider as DiBindingScope).direct.instance(generic<SettingsRepository>(), null)
    )
}

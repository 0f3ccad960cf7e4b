package unnamed

import org.kodein.type.generic

object MeasurementValueViewModelProvider : (Binder) -> MeasurementValueViewModel {
    /**
     * Throws ClassCastException if the Binder is not a DiBindingScope.
     */
    override fun invoke(bindProvider: Binder): MeasurementValueViewModel = MeasurementValueViewModel(
        (bindProvider as DiBindingScope).direct.instance(generic<SettingsRepository>(), null)
    )
}

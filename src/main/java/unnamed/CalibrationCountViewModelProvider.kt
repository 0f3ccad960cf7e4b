package unnamed

import org.kodein.type.generic

object CalibrationCountViewModelProvider : (Binder) -> CalibrationCountViewModel {
    /**
     * Needs an untagged SettingsService binding; the lookup fails otherwise.
     */
    override fun invoke(bindProvider: Binder): CalibrationCountViewModel = CalibrationCountViewModel(
        (bindProvider as DiBindingScope).direct.instance(generic<SettingsService>(), null)
    )
}

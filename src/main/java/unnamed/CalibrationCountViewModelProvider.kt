/*
 * Builds a CalibrationCountViewModel for a Kodein provider binding, resolving its untagged
 * SettingsService from the container on each call.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

object CalibrationCountViewModelProvider : (DirectDI) -> CalibrationCountViewModel {
    override fun invoke(bindProvider: DirectDI): CalibrationCountViewModel = CalibrationCountViewModel(
        (bindProvider as DirectDIAware).directDI.Instance(generic<SettingsService>(), null)
    )
}

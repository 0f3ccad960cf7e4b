/*
 * Builds a calibration object from calibration and measurement settings store facades resolved
 * through a Kodein DirectDI, with invoke forwarding to create.
 */
package unnamed

import unnamed.CalibrationSettingsProvider as CalibrationPresenter

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Provider binding: builds a new presenter from the injected dependencies on every lookup.
internal object CalibrationPresenterProvider : (DirectDI) -> CalibrationPresenter {
  override fun invoke(binder: DirectDI): CalibrationPresenter = create(binder)

  fun create(binder: DirectDI): CalibrationPresenter {
    val ctx = binder as DirectDIAware
    // CalibrationPresenter is an import alias, so this constructs CalibrationSettingsProvider;
    // generic() takes each facade's type from the named parameter it fills.
    return CalibrationPresenter(
        calibrationSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        measurementSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        )
    )
  }
}

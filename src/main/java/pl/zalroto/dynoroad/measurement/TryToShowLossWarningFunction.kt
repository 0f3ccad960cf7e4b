package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class TryToShowLossWarningFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "tryToShowMeasurementLossWarning",
    "tryToShowMeasurementLossWarning()V",
    0
), coz<Unit> {
    /**
     * Calls the tryTo variant; ShowMeasurementLossWarningFunction calls showMeasurementLossWarning
     * instead.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).tryToShowMeasurementLossWarning()
    }
}

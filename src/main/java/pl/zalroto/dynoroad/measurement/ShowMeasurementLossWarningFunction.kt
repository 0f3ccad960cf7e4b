package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class ShowMeasurementLossWarningFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "showMeasurementLossWarning",
    "showMeasurementLossWarning()V",
    0
), coz<Unit> {
    /**
     * Targets showMeasurementLossWarning directly; TryToShowLossWarningFunction targets
     * tryToShowMeasurementLossWarning instead.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).showMeasurementLossWarning()
    }
}

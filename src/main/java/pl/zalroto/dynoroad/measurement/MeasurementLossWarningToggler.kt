/*
 * Callback that asks the calibration fragment to show its measurement loss warning each time it is
 * invoked.
 */
package pl.zalroto.dynoroad.measurement

internal class MeasurementLossWarningToggler(private val fragment: CalibrationMeasurementFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.showMeasurementLossWarning()
    }
}

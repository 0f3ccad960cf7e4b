/*
 * Callback that asks the calibration fragment to show its measurement loss warning when invoked.
 */
package pl.zalroto.dynoroad.measurement

internal class LossWarningHandler(private val fragment: CalibrationMeasurementFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.showMeasurementLossWarning()
    }
}

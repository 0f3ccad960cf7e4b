/*
 * Callback that forwards to the calibration fragment's onRepeatClicked when invoked.
 */
package pl.zalroto.dynoroad.measurement

internal class RepeatMeasurementClickHandler(private val fragment: CalibrationMeasurementFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.onRepeatClicked()
    }
}

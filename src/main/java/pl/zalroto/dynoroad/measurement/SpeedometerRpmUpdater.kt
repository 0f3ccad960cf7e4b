/*
 * Callback that passes a possibly null rpm value to the calibration fragment's updateRpmFromSpeed.
 */
package pl.zalroto.dynoroad.measurement

internal class SpeedometerRpmUpdater(private val fragment: CalibrationMeasurementFragment) :
    (Int?) -> Unit {
    override fun invoke(rpm: Int?) {
        fragment.updateRpmFromSpeed(rpm)
    }
}

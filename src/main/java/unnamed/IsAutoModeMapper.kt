/*
 * Returns true only when the calibration start parameters have type Auto; every other
 * CalibrationType yields false.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.CalibrationStartParams

internal object IsAutoModeMapper : Function1<CalibrationStartParams, Boolean> {

    override fun invoke(params: CalibrationStartParams): Boolean {
        return isAutoMode(params)
    }
    fun isAutoMode(params: CalibrationStartParams): Boolean {
        return params.type == CalibrationStartParams.CalibrationType.Auto
    }
}

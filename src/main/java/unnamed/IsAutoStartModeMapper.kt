/*
 * Tests measurement start parameters for the Auto measurement type and returns false for any other
 * MeasurementType; it is the measurement counterpart of IsAutoModeMapper.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.MeasurementStartParams

internal object IsAutoStartModeMapper : Function1<MeasurementStartParams, Boolean> {

    override fun invoke(params: MeasurementStartParams): Boolean {
        return isAutoStartMode(params)
    }
    fun isAutoStartMode(params: MeasurementStartParams): Boolean {
        return params.type == MeasurementStartParams.MeasurementType.Auto
    }
}

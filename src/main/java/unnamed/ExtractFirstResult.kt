/*
 * Projects a measurement triple onto its flow result and drops the device and settings; INSTANCE
 * is shared.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

class ExtractFirstResult : (Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>) -> CalibrationMeasurementViewModel.MeasurementFlowResult by {
    it.first
} {
    companion object {
        val INSTANCE =
            ExtractFirstResult()
    }
}

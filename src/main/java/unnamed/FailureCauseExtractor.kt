/*
 * Reads the cause from a HwCommunicationFailed result; any other result makes the cast throw
 * ClassCastException.
 */
package unnamed

class FailureCauseExtractor : (CalibrationMeasurementViewModel.MeasurementFlowResult) -> String by {
    (it as CalibrationMeasurementViewModel.MeasurementFlowResult.HwCommunicationFailed).cause
} {
    companion object {
        val INSTANCE =
            FailureCauseExtractor()
    }
}

/*
 * True only for HwCommunicationFailed results, which are exactly the values FailureCauseExtractor
 * can cast.
 */
package unnamed

class FailedResultPredicate : (CalibrationMeasurementViewModel.MeasurementFlowResult) -> Boolean by {
    it is CalibrationMeasurementViewModel.MeasurementFlowResult.HwCommunicationFailed
} {
    companion object {
        val INSTANCE =
            FailedResultPredicate()
    }
}

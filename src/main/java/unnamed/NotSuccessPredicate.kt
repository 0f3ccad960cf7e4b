/*
 * True for every flow result except Success, including HwCommunicationFailed; the check uses
 * equality.
 */
package unnamed

class NotSuccessPredicate :
    (CalibrationMeasurementViewModel.MeasurementFlowResult) -> Boolean by {
    it != CalibrationMeasurementViewModel.MeasurementFlowResult.Success
} {
    companion object {
        val INSTANCE =
            NotSuccessPredicate()
    }
}

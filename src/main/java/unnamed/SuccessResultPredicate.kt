/*
 * True only for the Success flow result, compared by equality; INSTANCE is shared.
 */
package unnamed

class SuccessResultPredicate :
    (CalibrationMeasurementViewModel.MeasurementFlowResult) -> Boolean by {
    it == CalibrationMeasurementViewModel.MeasurementFlowResult.Success
} {
    companion object {
        val INSTANCE =
            SuccessResultPredicate()
    }
}

/*
 * True only for the Proceed repeat result; INSTANCE is one shared, stateless instance.
 */
package unnamed

class DefaultRepeatResultPredicate : (CalibrationMeasurementViewModel.MeasurementRepeatResult) -> Boolean by {
    it == CalibrationMeasurementViewModel.MeasurementRepeatResult.Proceed
} {
    companion object {
        val INSTANCE = DefaultRepeatResultPredicate()
    }
}

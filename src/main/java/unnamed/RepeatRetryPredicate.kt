/*
 * True only for Repeat results, which are exactly the values RepeatResultToPair accepts without a
 * cast failure.
 */
package unnamed

class RepeatRetryPredicate :
    (CalibrationMeasurementViewModel.MeasurementRepeatResult) -> Boolean by {
    it is CalibrationMeasurementViewModel.MeasurementRepeatResult.Repeat
} {
    companion object {
        val INSTANCE = RepeatRetryPredicate()
    }
}

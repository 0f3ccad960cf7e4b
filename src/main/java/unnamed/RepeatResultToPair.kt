/*
 * Unpacks a Repeat result into its car model and count; any other result makes the cast throw.
 */
package unnamed

class RepeatResultToPair : (CalibrationMeasurementViewModel.MeasurementRepeatResult) -> Pair<CarModel, Int> by {
    it as CalibrationMeasurementViewModel.MeasurementRepeatResult.Repeat
    Pair(it.carModel, it.count)
} {
    companion object {
        val INSTANCE = RepeatResultToPair()
    }
}

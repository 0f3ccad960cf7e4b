/*
 * Maps an update result to its changeViaHwSucceeded flag.
 */
package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult

object MeasurementFlagExtractor {
    fun extractFlag(result: UpdateMeasurementViaHwResult): Boolean = result.changeViaHwSucceeded
}

/*
 * Tags each hardware update result with the UpdateDetails given at construction, returning both as
 * a pair so later steps see each.
 */
package unnamed

internal class UpdateResultPairer(
    private val details: MeasurementUpdateViewModel.UpdateDetails,
) : kotlin.Function1<MeasurementUpdateViewModel.UpdateMeasurementViaHwResult, Pair<MeasurementUpdateViewModel.UpdateDetails, MeasurementUpdateViewModel.UpdateMeasurementViaHwResult>> {
    override fun invoke(updateResult: MeasurementUpdateViewModel.UpdateMeasurementViaHwResult) =
        details to updateResult
}

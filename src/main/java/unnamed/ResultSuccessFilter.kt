/*
 * Passes only name-update results whose nameChangeSucceeded flag is true.
 */
package unnamed

internal object ResultSuccessFilter :
    kotlin.Function1<MeasurementUpdateViewModel.UpdateMeasurementNameResult, Boolean> {
    override fun invoke(it: MeasurementUpdateViewModel.UpdateMeasurementNameResult) =
        it.nameChangeSucceeded
}

/*
 * Tags each car data result with the device captured at construction, returning a (device, result)
 * pair so later steps receive the device alongside the result.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.CarDataResult

internal class PairWithResultMapper(
        private val device: HwModel
) : Function1<CarDataResult, Pair<HwModel, CarDataResult>> {

    override fun invoke(result: CarDataResult): Pair<HwModel, CarDataResult> {
        return pairWithDevice(result)
    }
    fun pairWithDevice(result: CarDataResult): Pair<HwModel, CarDataResult> {
        return device to result
    }
}

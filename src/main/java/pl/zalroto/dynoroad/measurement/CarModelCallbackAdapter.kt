package pl.zalroto.dynoroad.measurement

import unnamed.CarModel
import unnamed.coz
import unnamed.cpa
import unnamed.cqq

internal class CarModelCallbackAdapter(
    private val callback: coz<Unit>
) : cqq(1), cpa<CarModel, Unit> {
    override fun invoke(p1: CarModel) = invokeWithCarModel(p1)

    /**
     * Discards the CarModel so a no-argument callback fits where a CarModel consumer is expected.
     */
    private fun invokeWithCarModel(carModel: CarModel) {
        callback.invoke()
    }
}

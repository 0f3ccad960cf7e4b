/*
 * Lets a no-argument callback stand where a Function1 of CarModel is required.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.CarModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as coz

internal class CarModelCallbackAdapter(
    private val callback: coz<Unit>
) : Lambda<Unit>(1), Function1<CarModel, Unit> {
    override fun invoke(p1: CarModel) = invokeWithCarModel(p1)

    /**
     * The CarModel argument is ignored, and each call runs callback once.
     */
    private fun invokeWithCarModel(carModel: CarModel) {
        callback.invoke()
    }
}

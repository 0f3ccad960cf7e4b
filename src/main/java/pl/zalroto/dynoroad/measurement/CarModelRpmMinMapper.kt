/*
 * Maps a car model to its massKg value as an Int, throwing a NullPointerException when that value
 * is null.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.CarModel

internal object CarModelRpmMinMapper : (CarModel) -> Int {
    override fun invoke(carModel: CarModel) = carModel.massKg!!
}

/*
 * Maps a car model to its transmission value as an Int, throwing a NullPointerException when that
 * value is null.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.CarModel

internal object CarModelRpmMaxMapper : (CarModel) -> Int {
    override fun invoke(carModel: CarModel) = carModel.transmission!!
}

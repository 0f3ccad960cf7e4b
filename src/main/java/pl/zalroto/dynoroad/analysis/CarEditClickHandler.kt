/*
 * A CarModel callback that passes the car straight to the fragment's openChangeVehicleData.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarModel

class CarEditClickHandler(
    private val fragment: AnalysisFragment
) : (CarModel) -> Unit {
    override fun invoke(car: CarModel) {
        fragment.openChangeVehicleData(car)
    }
}

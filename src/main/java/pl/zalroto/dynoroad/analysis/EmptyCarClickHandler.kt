/*
 * A CarModel callback that passes the car straight to the fragment's startAnalysisForCar.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarModel

class EmptyCarClickHandler(
    private val fragment: AnalysisFragment
) : (CarModel) -> Unit {
    override fun invoke(car: CarModel) {
        fragment.startAnalysisForCar(car)
    }
}

/*
 * A CarModel callback that passes the car straight to the fragment's notifyCarSelected.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarModel

class CarClickHandler(
    private val fragment: AnalysisFragment
) : (CarModel) -> Unit {
    override fun invoke(car: CarModel) {
        fragment.notifyCarSelected(car)
    }
}

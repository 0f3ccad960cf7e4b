/*
 * A CarModel callback that passes the car straight to the fragment's showCarInfoDialog.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarModel

class CarDeleteClickHandler(
    private val fragment: AnalysisFragment
) : (CarModel) -> Unit {
    override fun invoke(car: CarModel) {
        fragment.showCarInfoDialog(car)
    }
}

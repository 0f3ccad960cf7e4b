/*
 * Passes each received car unchanged to the fragment's showCarInfoDialog, so the callback opens
 * that car's dialog.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarModel

class CarDeleteClickedDummyTask(private val fragment: AnalysisFragment) : (CarModel) -> Unit {

    override fun invoke(car: CarModel) {
        fragment.showCarInfoDialog(car)
    }
}

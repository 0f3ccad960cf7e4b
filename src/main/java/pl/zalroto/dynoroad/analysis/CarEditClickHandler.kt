package pl.zalroto.dynoroad.analysis

import com.welvevia.dynoroad.sqldelight.models.CarModel

/**
 * Lets the fragment's edit callback be passed as a (CarModel) -> Unit.
 */
class CarEditClickHandler(
    private val fragment: AnalysisFragment
) : (CarModel) -> Unit {
    override fun invoke(car: CarModel) {
        fragment.onCarEditClicked(car)
    }
}

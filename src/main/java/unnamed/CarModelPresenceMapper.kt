/*
 * Predicate over Optional<CarModel> that returns true only when the optional is empty, and false
 * when a car model is present.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

object CarModelPresenceMapper : (Optional<CarModel>) -> Boolean {
    override fun invoke(optionalCarModel: Optional<CarModel>): Boolean {
        return isCarModelAbsent(optionalCarModel)
    }

    private fun isCarModelAbsent(optionalCarModel: Optional<CarModel>): Boolean {
        return optionalCarModel.isEmpty()
    }
}

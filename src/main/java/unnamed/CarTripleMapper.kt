/*
 * Puts a captured CarModel in front of an incoming (car id, updated flag) pair, giving a Triple in
 * car, id, flag order.
 */
package unnamed

class CarTripleMapper(private val car: CarModel) : (Pair<Int, Boolean>) -> Triple<CarModel, Int, Boolean> {

    override fun invoke(p: Pair<Int, Boolean>): Triple<CarModel, Int, Boolean> {
        return toCarTriple(p)
    }

    private fun toCarTriple(p: Pair<Int, Boolean>): Triple<CarModel, Int, Boolean> {
        // The pair's first value is the car id and its second is the updated flag, so they land in
        // the Triple in that order.
        val (carId, carUpdated) = p
        return Triple(car, carId, carUpdated)
    }
}

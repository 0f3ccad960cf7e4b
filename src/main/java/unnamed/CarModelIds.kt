package unnamed

/**
 * The backend id of a car, as the measurement screens send and test it.
 */
object CarModelIds {
    fun resolveId(car: CarModel): Int? = car.remoteId

    fun hasId(car: CarModel): Boolean = resolveId(car) != null
}

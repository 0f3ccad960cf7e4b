package unnamed

/**
 * The id of a car as the measurement screens send and test it, and as its measurements keep it: the backend id once
 * synced, otherwise the local id of a car kept offline (the background sync moves its measurements to the backend id).
 */
object CarModelIds {
    fun resolveId(car: CarModel): Int? = car.remoteId ?: car.localId

    fun hasId(car: CarModel): Boolean = resolveId(car) != null
}

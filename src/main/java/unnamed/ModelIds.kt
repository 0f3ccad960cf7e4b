package unnamed

/**
 * The call forms that the list items and the sync code use for the `id` of a car, measurement or
 * performance (backend id once synced, otherwise local id; throws when both are null).
 */
fun resolveId(car: CarModel): Index = car.id

@JvmName("resolveIdOf")
fun CarModel.resolveId(): Index = id

fun resolveIndex(measurement: MeasurementResultModel): Index = measurement.id

@JvmName("resolveIndexOf")
fun MeasurementResultModel.resolveIndex(): Index = id

fun resolveIndex(performance: PerformanceResultModel): Index = performance.id

@JvmName("resolveIndexOf")
fun PerformanceResultModel.resolveIndex(): Index = id

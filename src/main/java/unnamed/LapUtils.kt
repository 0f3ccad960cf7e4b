/*
 * id prefers remoteId over localId and throws if both are null; collectIds maps each model to its
 * syncStatus.
 */
package unnamed

val MeasurementResultModel.id: Index
    get() = (remoteId ?: localId!!)

fun Iterable<MeasurementResultModel>.collectIds(): Iterable<Index?> = map { it.syncStatus }

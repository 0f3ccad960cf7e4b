/*
 * isComplete requires all six listed fields to be non-null and transmission to be 2, 3 or 4. id
 * prefers remoteId and throws if both ids are null, which hasId can check beforehand.
 */
package unnamed

internal val CarModel.isComplete: Boolean
  get() {
    return gearRatio != null
      && gearNo != null
      && massKg != null
      && (transmission == 2 || transmission == 3 || transmission == 4)
      && wheelAspectRatio != null
      && wheelRimDiameterInches != null
      && wheelWidthMm != null
  }

val CarModel.id: Index
  get() = (remoteId ?: localId!!)

val CarModel.hasId: Boolean
  get() = remoteId != null || localId != null

fun Iterable<CarModel>.collectIds(): Iterable<Index?> = map { it.syncStatus }

package unnamed

import org.kodein.type.TypeReference

/**
 * Subclassed so superType still carries PendingMeasurementResultStore at runtime despite erasure.
 */
class PendingMeasurementResultStoreTypeRef : TypeReference<PendingMeasurementResultStore>()

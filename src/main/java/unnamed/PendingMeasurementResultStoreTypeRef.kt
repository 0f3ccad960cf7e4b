/*
 * Type reference to PendingMeasurementResultStore, used by PerformanceRepositoryBinding's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class PendingMeasurementResultStoreTypeRef : TypeReference<PendingMeasurementResultStore>()

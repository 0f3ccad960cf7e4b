package unnamed

import org.kodein.type.TypeReference

/**
 * Subclassed so superType still names PerformanceResultStore at runtime.
 */
class PerformanceResultStoreTypeRef : TypeReference<PerformanceResultStore>()

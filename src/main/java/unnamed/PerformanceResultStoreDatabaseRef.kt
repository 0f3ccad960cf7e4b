package unnamed

import org.kodein.type.TypeReference

/**
 * Captures AppDatabase in superType so the type survives erasure for this lookup.
 */
class PerformanceResultStoreDatabaseRef : TypeReference<AppDatabase>()

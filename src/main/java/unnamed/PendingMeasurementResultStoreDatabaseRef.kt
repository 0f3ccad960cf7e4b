/*
 * Subclassing TypeReference keeps AppDatabase as a generic argument readable at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class PendingMeasurementResultStoreDatabaseRef : TypeReference<AppDatabase>()

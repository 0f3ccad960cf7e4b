@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

// Captures the AppDatabase type for a Kodein lookup.
class DatabaseFallbackTypeToken : TypeReference<AppDatabase>()

package unnamed

import org.kodein.type.TypeReference

// Captures the AppDatabase type for a Kodein lookup.
class DatabaseFallbackTypeToken : TypeReference<AppDatabase>()

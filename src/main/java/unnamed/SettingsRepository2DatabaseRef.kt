package unnamed

import org.kodein.type.TypeReference

/**
 * Captures AppDatabase in superType for the SettingsRepository2 lookup.
 */
class SettingsRepository2DatabaseRef : TypeReference<AppDatabase>()

package unnamed

import org.kodein.type.TypeReference

/**
 * Captures AppDatabase in superType for the profile settings store lookup.
 */
class ProfileSettingsStoreDatabaseRef : TypeReference<AppDatabase>()

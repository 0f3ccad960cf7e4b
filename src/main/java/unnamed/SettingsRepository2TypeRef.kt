package unnamed

import org.kodein.type.TypeReference

/**
 * Subclassed so superType still names SettingsRepository2 at runtime.
 */
class SettingsRepository2TypeRef : TypeReference<SettingsRepository2>()

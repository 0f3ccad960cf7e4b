package unnamed

import org.kodein.type.TypeReference

/**
 * Captures SettingsSource, the same type argument as FirstSettingsSourceTypeRef.
 */
class SecondSettingsSourceTypeRef() : TypeReference<SettingsSource>()

package unnamed

import org.kodein.type.TypeReference

/**
 * Carries SettingsSource through superType for building lookup type tokens.
 */
class FirstSettingsSourceTypeRef() : TypeReference<SettingsSource>()

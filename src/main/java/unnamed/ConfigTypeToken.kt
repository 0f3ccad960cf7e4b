package unnamed

import org.kodein.type.TypeReference

/**
 * superType on an instance keeps the Config argument past erasure.
 */
class ConfigTypeToken : TypeReference<Config>()

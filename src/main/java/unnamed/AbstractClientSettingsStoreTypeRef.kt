package unnamed

import org.kodein.type.TypeReference

/**
 * Its superType keeps the AbstractClientSettingsStore type argument past erasure.
 */
class AbstractClientSettingsStoreTypeRef : TypeReference<AbstractClientSettingsStore>()

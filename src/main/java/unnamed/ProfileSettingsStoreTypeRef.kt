/*
 * Type reference to ProfileSettingsStore, used in ProfileRepositoryBinding's store lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class ProfileSettingsStoreTypeRef : TypeReference<ProfileSettingsStore>()

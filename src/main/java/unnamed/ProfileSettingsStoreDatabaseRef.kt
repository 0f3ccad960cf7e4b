/*
 * Type reference to AppDatabase for the ProfileSettingsStore database lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class ProfileSettingsStoreDatabaseRef : TypeReference<AppDatabase>()

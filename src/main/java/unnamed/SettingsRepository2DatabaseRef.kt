/*
 * Type reference to AppDatabase, used for SettingsRepository2's database lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class SettingsRepository2DatabaseRef : TypeReference<AppDatabase>()

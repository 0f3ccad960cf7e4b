/*
 * Type reference to SettingsRepository2, read by ReportSettingsRepositoryBinding's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class SettingsRepository2TypeRef : TypeReference<SettingsRepository2>()

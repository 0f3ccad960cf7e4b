package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [SettingsSource].
 */
internal class RecordingStoreTypeRef : TypeReference<SettingsSource>()

package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [AuthRepository].
 */
internal class GaugeSettingsTypeRef : TypeReference<AuthRepository>()

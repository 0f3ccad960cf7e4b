package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [TokenStoreFacade].
 */
internal class DeviceTypeRef : TypeReference<TokenStoreFacade>()

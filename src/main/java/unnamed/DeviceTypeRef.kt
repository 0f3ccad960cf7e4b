@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [TokenStoreFacade].
 */
internal class DeviceTypeRef : TypeReference<TokenStoreFacade>()

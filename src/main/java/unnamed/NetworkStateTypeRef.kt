@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

/**
 * Type reference for [Logger].
 */
internal class NetworkStateTypeRef : TypeReference<Logger>()

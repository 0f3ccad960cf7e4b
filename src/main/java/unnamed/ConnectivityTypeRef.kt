@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.TypeReference

/**
 * Type reference for [ConnectivityObserver].
 */
internal class ConnectivityTypeRef : TypeReference<ConnectivityObserver>()

package unnamed

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.TypeReference

/**
 * Type reference for [ConnectivityObserver].
 */
internal class ConnectivityTypeRef : TypeReference<ConnectivityObserver>()

package unnamed

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.TypeReference

/**
 * Captures ConnectivityObserver, the same type argument as FirstConnectivityObserverTypeRef.
 */
class SecondConnectivityObserverTypeRef() : TypeReference<ConnectivityObserver>()

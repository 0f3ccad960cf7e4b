package unnamed

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.TypeReference

/**
 * Carries ConnectivityObserver through superType for building lookup type tokens.
 */
class FirstConnectivityObserverTypeRef() : TypeReference<ConnectivityObserver>()

/*
 * Holds TypeReference subclasses, each capturing one generic type for Kodein lookups, and the
 * object has no factory method of its own. Each of the nine captured types appears exactly twice
 * under different class names. The two references of a pair describe the same type, so either one
 * yields a token for the same binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver

object ServiceBinding {
    /**
     * Both ApiConfig references capture ApiConfig, so choosing one over the other does not change
     * the type the token describes.
     */
    class ApiConfigFirstTypeReference : org.kodein.type.TypeReference<ApiConfig>()
    class ApiConfigSecondTypeReference : org.kodein.type.TypeReference<ApiConfig>()
    class CarsApiTypeReference : org.kodein.type.TypeReference<CarsApi>()
    class ConnectivityTypeReference : org.kodein.type.TypeReference<ConnectivityObserver>()
    class LoggerTypeReference : org.kodein.type.TypeReference<Logger>()
    class OptionalFactoryTypeReference : org.kodein.type.TypeReference<OptionalFactory>()
    class AppSchedulersTypeReference : org.kodein.type.TypeReference<AppSchedulers>()
    class Interceptor2TypeReference : org.kodein.type.TypeReference<Interceptor2>()
    class GatewayTypeReference : org.kodein.type.TypeReference<Gateway>()
    class SyncSchedulerTypeReference : org.kodein.type.TypeReference<SyncScheduler>()
    /**
     * From here on, each reference repeats a type from the list above under a Second name.
     */
    class CarsApiSecondTypeReference : org.kodein.type.TypeReference<CarsApi>()
    class ConnectivitySecondTypeReference : org.kodein.type.TypeReference<ConnectivityObserver>()
    class LoggerSecondTypeReference : org.kodein.type.TypeReference<Logger>()
    class OptionalFactorySecondTypeReference : org.kodein.type.TypeReference<OptionalFactory>()
    class AppSchedulersSecondTypeReference : org.kodein.type.TypeReference<AppSchedulers>()
    class Interceptor2SecondTypeReference : org.kodein.type.TypeReference<Interceptor2>()
    class GatewaySecondTypeReference : org.kodein.type.TypeReference<Gateway>()
    class SyncSchedulerSecondTypeReference : org.kodein.type.TypeReference<SyncScheduler>()
}

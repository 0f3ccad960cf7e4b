/*
 * Kodein binding that resolves ten dependencies and passes them to one of two measurement service
 * classes. Both calls take identical arguments in identical order, so a constructor change to
 * either class must be mirrored in the other call.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/** Builds the measurements repository, choosing the implementation by the premium flag. */
object ServiceGraphBinding : (NoArgBindingDI<Any>) -> MeasurementsRepository {

    override fun invoke(single: NoArgBindingDI<Any>): MeasurementsRepository = with(single) {
            // The flag is read each time invoke runs, not when this object is created.
            if (AppConfig.isPremium()) {
                // The String is looked up by the tag "service_api_base_url", so an untagged String
                // binding will not satisfy it.
                MeasurementCreateService(instance<AuthRepository>(), instance<ConnectivityObserver>(), instance<MeasurementsApi>(), instance<Logger>(), instance<OptionalFactory>(), instance<AppSchedulers>(), instance<String>("service_api_base_url"), instance<TokenStoreFacade>(), instance<SettingsSource>(), instance<RequestValidatorProvider>())
            } else {
                // On the non-premium path, the raw service class gets the same arguments as above.
                MeasurementCreateRawService(instance<AuthRepository>(), instance<ConnectivityObserver>(), instance<MeasurementsApi>(), instance<Logger>(), instance<OptionalFactory>(), instance<AppSchedulers>(), instance<String>("service_api_base_url"), instance<TokenStoreFacade>(), instance<SettingsSource>(), instance<RequestValidatorProvider>())
            }
    }
}

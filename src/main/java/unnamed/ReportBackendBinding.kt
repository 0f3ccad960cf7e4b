/*
 * Chooses which BaseCarsRepository implementation the container hands out: CarCreateService when
 * AppConfig reports premium, otherwise CarsServiceFacade. Both receive the same nine dependencies
 * in the same order, all resolved from the container, so a missing binding among them fails
 * resolution on either branch.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object ReportBackendBinding : (NoArgBindingDI<Any>) -> BaseCarsRepository {
    override fun invoke(scope: NoArgBindingDI<Any>): BaseCarsRepository = scope.run {
        // The premium check runs when the binding is invoked, not when it is registered, so the
        // choice reflects AppConfig at resolution time.
        if (AppConfig.isPremium()) {
            CarCreateService(
                instance<AuthRepository>(),
                instance<CarsApi>(),
                instance<ConnectivityObserver>(),
                instance<Logger>(),
                instance<OptionalFactory>(),
                instance<AppSchedulers>(),
                instance<TokenStoreFacade>(),
                instance<SettingsSource>(),
                instance<RequestValidatorProvider>()
            )
        } else {
            CarsServiceFacade(
                instance<AuthRepository>(),
                instance<CarsApi>(),
                instance<ConnectivityObserver>(),
                instance<Logger>(),
                instance<OptionalFactory>(),
                instance<AppSchedulers>(),
                instance<TokenStoreFacade>(),
                instance<SettingsSource>(),
                instance<RequestValidatorProvider>()
            )
        }
    }
}

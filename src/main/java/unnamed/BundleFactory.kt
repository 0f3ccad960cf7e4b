package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.generic

internal object BundleFactory {
    fun createBundle(scope: SingletonScope<*>): SettingsRepositoryImpl {
        val bindingScope = scope as DiBindingScope
        // Positional arguments must follow SettingsRepositoryImpl's parameter order. Here
        // SettingsApi comes after AppSchedulers, while PerformancesApi sits before it in the
        // performances factory. Each null tag resolves the untagged binding of that type.
        return SettingsRepositoryImpl(
            bindingScope.binder.instance(generic<AuthRepository>(), null),
            bindingScope.binder.instance(generic<ConnectivityObserver>(), null),
            bindingScope.binder.instance(generic<Logger>(), null),
            bindingScope.binder.instance(generic<OptionalFactory>(), null),
            bindingScope.binder.instance(generic<AppSchedulers>(), null),
            bindingScope.binder.instance(generic<SettingsApi>(), null),
            bindingScope.binder.instance(generic<TokenStoreFacade>(), null),
            bindingScope.binder.instance(generic<SettingsSource>(), null),
            bindingScope.binder.instance(generic<RequestValidatorProvider>(), null),
        )
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.type.generic

internal object CoreDependenciesFactory {
    fun create(scope: SingletonScope<*>): PerformancesRepository {
        // The cast throws ClassCastException unless the scope is a DiBindingScope. Every
        // dependency below is read through its binder.
        val bindingScope = scope as DiBindingScope
        // Arguments are positional, so their order must match the constructor's parameters. A null
        // tag asks for the untagged binding of each type.
        return PerformancesRepository(
            bindingScope.binder.instance(generic<AuthRepository>(), null),
            bindingScope.binder.instance(generic<ConnectivityObserver>(), null),
            bindingScope.binder.instance(generic<Logger>(), null),
            bindingScope.binder.instance(generic<OptionalFactory>(), null),
            bindingScope.binder.instance(generic<PerformancesApi>(), null),
            bindingScope.binder.instance(generic<AppSchedulers>(), null),
            bindingScope.binder.instance(generic<TokenStoreFacade>(), null),
            bindingScope.binder.instance(generic<SettingsSource>(), null),
            bindingScope.binder.instance(generic<RequestValidatorProvider>(), null),
        )
    }
}

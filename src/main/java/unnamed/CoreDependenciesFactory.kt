/*
 * Builds a PerformancesRepository from nine untagged Kodein bindings. It follows the same pattern
 * as the settings repository bundle but uses PerformancesApi in place of SettingsApi.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object CoreDependenciesFactory {
    fun create(scope: NoArgBindingDI<*>): PerformancesRepository {
        // As in the other factories, a scope that is not DirectDIAware fails at this cast.
        val bindingScope = scope as DirectDIAware
        // The order differs from BundleFactory, because PerformancesApi comes before
        // AppSchedulers. Each argument must match its constructor position, and a misplaced type
        // is caught at compile time.
        return PerformancesRepository(
            bindingScope.directDI.Instance(generic<AuthRepository>(), null),
            bindingScope.directDI.Instance(generic<ConnectivityObserver>(), null),
            bindingScope.directDI.Instance(generic<Logger>(), null),
            bindingScope.directDI.Instance(generic<OptionalFactory>(), null),
            bindingScope.directDI.Instance(generic<PerformancesApi>(), null),
            bindingScope.directDI.Instance(generic<AppSchedulers>(), null),
            bindingScope.directDI.Instance(generic<TokenStoreFacade>(), null),
            bindingScope.directDI.Instance(generic<SettingsSource>(), null),
            bindingScope.directDI.Instance(generic<RequestValidatorProvider>(), null),
        )
    }
}

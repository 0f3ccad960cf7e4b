/*
 * Builds a SettingsRepositoryImpl by resolving each of its nine constructor dependencies from the
 * Kodein scope, all without a tag.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object BundleFactory {
    fun createBundle(scope: NoArgBindingDI<*>): SettingsRepositoryImpl {
        // The cast throws ClassCastException if the binding scope does not also implement
        // DirectDIAware.
        val bindingScope = scope as DirectDIAware
        // Arguments are positional, so their order must follow the constructor. Each Instance call
        // returns the type named in generic, so swapping two arguments of different types fails to
        // compile.
        return SettingsRepositoryImpl(
            bindingScope.directDI.Instance(generic<AuthRepository>(), null),
            bindingScope.directDI.Instance(generic<ConnectivityObserver>(), null),
            bindingScope.directDI.Instance(generic<Logger>(), null),
            bindingScope.directDI.Instance(generic<OptionalFactory>(), null),
            bindingScope.directDI.Instance(generic<AppSchedulers>(), null),
            bindingScope.directDI.Instance(generic<SettingsApi>(), null),
            bindingScope.directDI.Instance(generic<TokenStoreFacade>(), null),
            bindingScope.directDI.Instance(generic<SettingsSource>(), null),
            bindingScope.directDI.Instance(generic<RequestValidatorProvider>(), null),
        )
    }
}

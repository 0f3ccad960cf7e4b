/*
 * Supplies the ConnectivityObserver made by CoreModule.provideConnectivity from a Kodein DI. The
 * module and the provider are fixed at construction. get() returns build()'s result as Object
 * because Factory is implemented without a type argument.
 */
package pl.zalroto.dynoroad.di;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideConnectivityFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideConnectivityFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public ConnectivityObserver build() {
        // The provider is asked for a DI on every call, so each build() runs provideConnectivity
        // again and may yield a new observer.
        return provideConnectivity(module, provider.get());
    }

    public static CoreModuleProvideConnectivityFactory create(CoreModule module, Provider<DI> provider) {
        // Equivalent to calling the constructor, and no argument is checked here.
        return new CoreModuleProvideConnectivityFactory(module, provider);
    }

    /**
     * The module result goes through Preconditions.checkNotNull before it is returned.
     */
    public static ConnectivityObserver provideConnectivity(CoreModule module, DI backgroundInitializer) {
        return Preconditions.checkNotNull(module.provideConnectivity(backgroundInitializer));
    }
}

package pl.zalroto.dynoroad.di;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Each build() returns whatever module.provideConnectivity gives for a freshly fetched Kodein.
 * Whether observers are shared across callers is decided by CoreModule or the provider, not here.
 */
public final class CoreModuleProvideConnectivityFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideConnectivityFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public ConnectivityObserver build() {
        return provideConnectivity(module, provider.get());
    }

    public static CoreModuleProvideConnectivityFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideConnectivityFactory(module, provider);
    }

    /**
     * The module result goes through Preconditions2.checkNotNull before it is returned.
     */
    public static ConnectivityObserver provideConnectivity(CoreModule module, Kodein backgroundInitializer) {
        return Preconditions2.checkNotNull(module.provideConnectivity(backgroundInitializer));
    }
}

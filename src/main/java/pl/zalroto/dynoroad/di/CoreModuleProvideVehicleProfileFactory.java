package pl.zalroto.dynoroad.di;

import unnamed.DistanceTracker;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Returns a DistanceTracker from module.provideVehicleProfile. create() and the constructor are
 * interchangeable. The static provideVehicleProfile skips both and takes the Kodein directly,
 * bypassing the provider.
 */
public final class CoreModuleProvideVehicleProfileFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideVehicleProfileFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public DistanceTracker build() {
        return provideVehicleProfile(module, provider.get());
    }

    public static CoreModuleProvideVehicleProfileFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideVehicleProfileFactory(module, provider);
    }

    public static DistanceTracker provideVehicleProfile(CoreModule module, Kodein androidInjector) {
        return Preconditions2.checkNotNull(module.provideVehicleProfile(androidInjector));
    }
}

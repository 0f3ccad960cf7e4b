/*
 * Supplies the DistanceTracker made by CoreModule.provideVehicleProfile. get() forwards to
 * build(), which obtains a DI from the provider and passes it, together with the stored module, to
 * the static provideVehicleProfile. No result is cached between calls.
 */
package pl.zalroto.dynoroad.di;

import unnamed.DistanceTracker;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideVehicleProfileFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideVehicleProfileFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideVehicleProfileFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideVehicleProfileFactory(module, provider);
    }

    public static DistanceTracker provideVehicleProfile(CoreModule module, DI androidInjector) {
        // checkNotNull throws NullPointerException on a null module result, so no caller receives
        // null.
        return Preconditions.checkNotNull(module.provideVehicleProfile(androidInjector));
    }
}

/*
 * Supplies the MeasurementUpdateViewModel made by CoreModule.provideSessionCache. get() forwards
 * to build(), which takes a DI from the provider and passes it with the module to the static
 * provideSessionCache. No instance is kept, so each get() builds again.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import unnamed.MeasurementUpdateViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideSessionCacheFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideSessionCacheFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public MeasurementUpdateViewModel build() {
        return provideSessionCache(module, provider.get());
    }

    public static CoreModuleProvideSessionCacheFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideSessionCacheFactory(module, provider);
    }

    public static MeasurementUpdateViewModel provideSessionCache(CoreModule module, DI firmwareUpdateManager) {
        // If the module returns null, checkNotNull throws NullPointerException instead of passing
        // null on.
        return Preconditions.checkNotNull(module.provideSessionCache(firmwareUpdateManager));
    }
}

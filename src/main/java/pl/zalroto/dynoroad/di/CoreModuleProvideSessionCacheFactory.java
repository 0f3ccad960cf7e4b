package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.MeasurementUpdateViewModel;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Fields are final and set once in the constructor, so a factory instance always uses the same
 * module and provider. Only the Kodein fetched from the provider can vary between build() calls.
 */
public final class CoreModuleProvideSessionCacheFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideSessionCacheFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideSessionCacheFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideSessionCacheFactory(module, provider);
    }

    public static MeasurementUpdateViewModel provideSessionCache(CoreModule module, Kodein firmwareUpdateManager) {
        return Preconditions2.checkNotNull(module.provideSessionCache(firmwareUpdateManager));
    }
}

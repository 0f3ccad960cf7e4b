package pl.zalroto.dynoroad.di;

import unnamed.CalibrationMeasurementController;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * build() returns a CalibrationMeasurementController from module.provideSyncQueue, using a Kodein
 * fetched at that moment. The static provideSyncQueue lets a caller supply the Kodein itself and
 * skip the provider.
 */
public final class CoreModuleProvideSyncQueueFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideSyncQueueFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public CalibrationMeasurementController build() {
        return provideSyncQueue(module, provider.get());
    }

    public static CoreModuleProvideSyncQueueFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideSyncQueueFactory(module, provider);
    }

    public static CalibrationMeasurementController provideSyncQueue(CoreModule module, Kodein authVisaRedirectHandler) {
        return Preconditions2.checkNotNull(module.provideSyncQueue(authVisaRedirectHandler));
    }
}

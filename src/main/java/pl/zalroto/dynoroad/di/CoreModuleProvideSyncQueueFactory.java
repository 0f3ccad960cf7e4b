/*
 * Supplies the CalibrationMeasurementController made by CoreModule.provideSyncQueue. get()
 * forwards to build(), which fetches a DI from the provider each time and passes it with the
 * module to the static provideSyncQueue. No result is cached.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CalibrationMeasurementController;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideSyncQueueFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideSyncQueueFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideSyncQueueFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideSyncQueueFactory(module, provider);
    }

    public static CalibrationMeasurementController provideSyncQueue(CoreModule module, DI authVisaRedirectHandler) {
        // A null from the module makes checkNotNull throw NullPointerException, so callers never
        // receive null.
        return Preconditions.checkNotNull(module.provideSyncQueue(authVisaRedirectHandler));
    }
}

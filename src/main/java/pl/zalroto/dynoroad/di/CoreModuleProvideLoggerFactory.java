/*
 * Supplies the CarSyncStatus made by CoreModule.provideLogger. build() fetches a DI from the
 * provider and passes it with the module to the static provideLogger, and get() returns build()
 * each time without caching.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CarSyncStatus;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideLoggerFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideLoggerFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public CarSyncStatus build() {
        return provideLogger(module, provider.get());
    }

    public static CoreModuleProvideLoggerFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideLoggerFactory(module, provider);
    }

    public static CarSyncStatus provideLogger(CoreModule module, DI anrWatcher) {
        // If the module returns null, checkNotNull throws NullPointerException.
        return Preconditions.checkNotNull(module.provideLogger(anrWatcher));
    }
}

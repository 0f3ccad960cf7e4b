/*
 * Supplies the MeasurementSyncWatcher made by CoreModule.provideSettings. The module and the
 * provider are fixed at construction. get() forwards to build(), which resolves a DI from the
 * provider on each call, so every request reaches the module again and nothing is cached.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import unnamed.MeasurementSyncWatcher;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideSettingsFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideSettingsFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public MeasurementSyncWatcher build() {
        // This is the typed path, and get() returns the same value as Object because Factory is
        // implemented without a type argument.
        return provideSettings(module, provider.get());
    }

    public static CoreModuleProvideSettingsFactory create(CoreModule module, Provider<DI> provider) {
        // create only wraps the constructor, and neither argument is checked.
        return new CoreModuleProvideSettingsFactory(module, provider);
    }

    /**
     * Static form for callers that already hold a Kodein. The module result passes through
     * Preconditions.checkNotNull before it is returned.
     */
    public static MeasurementSyncWatcher provideSettings(CoreModule module, DI carSyncWatcher) {
        return Preconditions.checkNotNull(module.provideSettings(carSyncWatcher));
    }
}

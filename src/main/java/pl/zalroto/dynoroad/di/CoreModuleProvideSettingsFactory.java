package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.MeasurementSyncWatcher;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Thin wrapper around module.provideSettings. The Kodein comes from the provider on each build(),
 * never from a stored copy.
 */
public final class CoreModuleProvideSettingsFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideSettingsFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public MeasurementSyncWatcher build() {
        return provideSettings(module, provider.get());
    }

    public static CoreModuleProvideSettingsFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideSettingsFactory(module, provider);
    }

    /**
     * Static form for callers that already hold a Kodein. The module result passes through
     * Preconditions2.checkNotNull before it is returned.
     */
    public static MeasurementSyncWatcher provideSettings(CoreModule module, Kodein carSyncWatcher) {
        return Preconditions2.checkNotNull(module.provideSettings(carSyncWatcher));
    }
}

package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.HwStatsMonitor;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Each build() fetches a Kodein from the provider and passes it straight to module.provideFuelMap.
 * The returned HwStatsMonitor is not stored, so repeat calls repeat the work.
 */
public final class CoreModuleProvideFuelMapFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideFuelMapFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public HwStatsMonitor build() {
        return provideFuelMap(module, provider.get());
    }

    public static CoreModuleProvideFuelMapFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideFuelMapFactory(module, provider);
    }

    public static HwStatsMonitor provideFuelMap(CoreModule module, Kodein activityInjector) {
        return Preconditions2.checkNotNull(module.provideFuelMap(activityInjector));
    }
}

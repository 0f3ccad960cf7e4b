/*
 * Supplies the HwStatsMonitor made by CoreModule.provideFuelMap. get() forwards to build(), which
 * takes a DI from the provider each time and hands it with the module to the static
 * provideFuelMap. No instance is kept.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import unnamed.HwStatsMonitor;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideFuelMapFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideFuelMapFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideFuelMapFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideFuelMapFactory(module, provider);
    }

    public static HwStatsMonitor provideFuelMap(CoreModule module, DI activityInjector) {
        // checkNotNull throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(module.provideFuelMap(activityInjector));
    }
}

/*
 * Supplies the HwStatsRepository made by CoreModule.provideIgnitionMap. get() forwards to build(),
 * which obtains a DI from the provider on every call and hands it with the module to the static
 * provideIgnitionMap. Nothing is cached.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import unnamed.HwStatsRepository;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideIgnitionMapFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideIgnitionMapFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public HwStatsRepository build() {
        return provideIgnitionMap(module, provider.get());
    }

    public static CoreModuleProvideIgnitionMapFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideIgnitionMapFactory(module, provider);
    }

    public static HwStatsRepository provideIgnitionMap(CoreModule module, DI trackParametersProvider) {
        // checkNotNull throws NullPointerException on a null module result, so callers never see
        // null from this method.
        return Preconditions.checkNotNull(module.provideIgnitionMap(trackParametersProvider));
    }
}

package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.HwStatsRepository;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Static provideIgnitionMap is the core step. build() only adds the provider lookup, and get()
 * only widens the HwStatsRepository to Object for the Factory interface.
 */
public final class CoreModuleProvideIgnitionMapFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideIgnitionMapFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideIgnitionMapFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideIgnitionMapFactory(module, provider);
    }

    public static HwStatsRepository provideIgnitionMap(CoreModule module, Kodein trackParametersProvider) {
        return Preconditions2.checkNotNull(module.provideIgnitionMap(trackParametersProvider));
    }
}

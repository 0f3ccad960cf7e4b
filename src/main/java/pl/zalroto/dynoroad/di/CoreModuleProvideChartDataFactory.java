package pl.zalroto.dynoroad.di;

import unnamed.EngineSelectionViewModel;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Wraps module.provideChartData. The provider is read lazily: nothing is fetched at construction,
 * only when get() or build() runs, and again on every later call.
 */
public final class CoreModuleProvideChartDataFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideChartDataFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public EngineSelectionViewModel build() {
        return provideChartData(module, provider.get());
    }

    public static CoreModuleProvideChartDataFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideChartDataFactory(module, provider);
    }

    public static EngineSelectionViewModel provideChartData(CoreModule module, Kodein selectVinRepository) {
        return Preconditions2.checkNotNull(module.provideChartData(selectVinRepository));
    }
}

/*
 * Supplies the EngineSelectionViewModel made by CoreModule.provideChartData. get() forwards to
 * build(), which fetches a DI from the provider and passes it with the stored module to the static
 * provideChartData. No instance is kept between calls.
 */
package pl.zalroto.dynoroad.di;

import unnamed.EngineSelectionViewModel;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideChartDataFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideChartDataFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideChartDataFactory create(CoreModule module, Provider<DI> provider) {
        // create only wraps the constructor, and both the module and the provider stay fixed for
        // the factory's lifetime.
        return new CoreModuleProvideChartDataFactory(module, provider);
    }

    public static EngineSelectionViewModel provideChartData(CoreModule module, DI selectVinRepository) {
        return Preconditions.checkNotNull(module.provideChartData(selectVinRepository));
    }
}

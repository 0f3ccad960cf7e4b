package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.MeasurementProgressPresenter;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Each build() call asks the provider for a Kodein and calls module.provideDynoCalculator again.
 * This class keeps no result, so any reuse of the presenter depends on the module.
 */
public final class CoreModuleProvideDynoCalculatorFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideDynoCalculatorFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public MeasurementProgressPresenter build() {
        return provideDynoCalculator(module, provider.get());
    }

    public static CoreModuleProvideDynoCalculatorFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideDynoCalculatorFactory(module, provider);
    }

    public static MeasurementProgressPresenter provideDynoCalculator(CoreModule module, Kodein connectivityManager) {
        return Preconditions2.checkNotNull(module.provideDynoCalculator(connectivityManager));
    }
}

/*
 * Supplies the MeasurementProgressPresenter made by CoreModule.provideDynoCalculator. build() gets
 * a DI from the provider and passes it to the static provideDynoCalculator. get() is the untyped
 * entry point and simply returns build(), with no caching between calls.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import unnamed.MeasurementProgressPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideDynoCalculatorFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideDynoCalculatorFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideDynoCalculatorFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideDynoCalculatorFactory(module, provider);
    }

    public static MeasurementProgressPresenter provideDynoCalculator(CoreModule module, DI connectivityManager) {
        // checkNotNull throws NullPointerException on a null module result, so the presenter
        // returned is never null.
        return Preconditions.checkNotNull(module.provideDynoCalculator(connectivityManager));
    }
}

package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.LogOutViewModel;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Returns a LogOutViewModel from module.provideGearRatios. get() is the Factory-facing entry and
 * returns Object, while build() gives the typed result. Both look up a fresh Kodein each time.
 */
public final class CoreModuleProvideGearRatiosFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideGearRatiosFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public LogOutViewModel build() {
        return provideGearRatios(module, provider.get());
    }

    public static CoreModuleProvideGearRatiosFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideGearRatiosFactory(module, provider);
    }

    public static LogOutViewModel provideGearRatios(CoreModule module, Kodein busSensorRepository) {
        return Preconditions2.checkNotNull(module.provideGearRatios(busSensorRepository));
    }
}

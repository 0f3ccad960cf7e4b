package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.HwAuthState;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Factory for HwAuthState via module.provideBoostCurve. It has no state beyond the two final
 * references set in the constructor, and each call recomputes through the provider and the module.
 */
public final class CoreModuleProvideBoostCurveFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideBoostCurveFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public HwAuthState build() {
        return provideBoostCurve(module, provider.get());
    }

    public static CoreModuleProvideBoostCurveFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideBoostCurveFactory(module, provider);
    }

    public static HwAuthState provideBoostCurve(CoreModule module, Kodein releaseUpdateListener) {
        return Preconditions2.checkNotNull(module.provideBoostCurve(releaseUpdateListener));
    }
}

/*
 * Supplies the HwAuthState made by CoreModule.provideBoostCurve. build() pulls a DI from the
 * provider on each call and hands it to the static provideBoostCurve. get() only forwards to
 * build(), so each request runs the module method again.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import unnamed.HwAuthState;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideBoostCurveFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideBoostCurveFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideBoostCurveFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideBoostCurveFactory(module, provider);
    }

    public static HwAuthState provideBoostCurve(CoreModule module, DI releaseUpdateListener) {
        // Preconditions.checkNotNull throws NullPointerException if the module returns null, so no
        // caller receives null.
        return Preconditions.checkNotNull(module.provideBoostCurve(releaseUpdateListener));
    }
}

/*
 * Supplies the CommandCallbacks made by CoreModule.provideTorqueCurve. build() obtains a DI from
 * the provider and hands it with the stored module to the static provideTorqueCurve. get() returns
 * build() on every call, so the module runs each time.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CommandCallbacks;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideTorqueCurveFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideTorqueCurveFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public CommandCallbacks build() {
        return provideTorqueCurve(module, provider.get());
    }

    public static CoreModuleProvideTorqueCurveFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideTorqueCurveFactory(module, provider);
    }

    public static CommandCallbacks provideTorqueCurve(CoreModule module, DI arvisRepository) {
        // checkNotNull throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(module.provideTorqueCurve(arvisRepository));
    }
}

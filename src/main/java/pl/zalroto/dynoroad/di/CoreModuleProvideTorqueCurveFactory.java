package pl.zalroto.dynoroad.di;

import unnamed.CommandCallbacks;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Produces CommandCallbacks through module.provideTorqueCurve. Module and provider are final and
 * unchecked at construction, so a null in either shows up as a NullPointerException on the first
 * build().
 */
public final class CoreModuleProvideTorqueCurveFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideTorqueCurveFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideTorqueCurveFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideTorqueCurveFactory(module, provider);
    }

    public static CommandCallbacks provideTorqueCurve(CoreModule module, Kodein arvisRepository) {
        return Preconditions2.checkNotNull(module.provideTorqueCurve(arvisRepository));
    }
}

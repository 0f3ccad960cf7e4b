package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;
import unnamed.SelfCalibrationState;

/**
 * Returns a SelfCalibrationState from module.provideTuningMaps. The Kodein is taken from the
 * provider at call time, so if the provider yields different values, each build() sees a different
 * one.
 */
public final class CoreModuleProvideTuningMapsFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideTuningMapsFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public SelfCalibrationState build() {
        return provideTuningMaps(module, provider.get());
    }

    public static CoreModuleProvideTuningMapsFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideTuningMapsFactory(module, provider);
    }

    public static SelfCalibrationState provideTuningMaps(CoreModule module, Kodein alarmRepository) {
        return Preconditions2.checkNotNull(module.provideTuningMaps(alarmRepository));
    }
}

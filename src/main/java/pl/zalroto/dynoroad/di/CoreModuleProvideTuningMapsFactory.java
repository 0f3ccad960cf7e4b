/*
 * Supplies the SelfCalibrationState made by CoreModule.provideTuningMaps. get() forwards to
 * build(), which takes a DI from the provider and passes it, with the module, to the static
 * provideTuningMaps. Every call repeats the module call.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import unnamed.SelfCalibrationState;

public final class CoreModuleProvideTuningMapsFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideTuningMapsFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideTuningMapsFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideTuningMapsFactory(module, provider);
    }

    public static SelfCalibrationState provideTuningMaps(CoreModule module, DI alarmRepository) {
        // A null module result throws NullPointerException here.
        return Preconditions.checkNotNull(module.provideTuningMaps(alarmRepository));
    }
}

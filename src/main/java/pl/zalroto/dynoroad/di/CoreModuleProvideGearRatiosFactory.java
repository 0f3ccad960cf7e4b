/*
 * Supplies the LogOutViewModel made by CoreModule.provideGearRatios. build() pulls a DI from the
 * provider and passes it, together with the stored module, to the static provideGearRatios. get()
 * just returns build(), so every call repeats the module call.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import unnamed.LogOutViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideGearRatiosFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideGearRatiosFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideGearRatiosFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideGearRatiosFactory(module, provider);
    }

    public static LogOutViewModel provideGearRatios(CoreModule module, DI busSensorRepository) {
        // A null from the module makes checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(module.provideGearRatios(busSensorRepository));
    }
}

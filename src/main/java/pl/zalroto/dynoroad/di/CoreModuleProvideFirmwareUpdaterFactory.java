/*
 * Supplies the SettingsViewModel made by CoreModule.provideFirmwareUpdater. get() forwards to
 * build(), which takes a fresh DI from the provider and passes it with the stored module to the
 * static provideFirmwareUpdater. Nothing is cached between calls.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import unnamed.SettingsViewModel;

public final class CoreModuleProvideFirmwareUpdaterFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideFirmwareUpdaterFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public SettingsViewModel build() {
        return provideFirmwareUpdater(module, provider.get());
    }

    public static CoreModuleProvideFirmwareUpdaterFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideFirmwareUpdaterFactory(module, provider);
    }

    public static SettingsViewModel provideFirmwareUpdater(CoreModule module, DI firmwarePreferences) {
        // If the module returns null, checkNotNull throws NullPointerException rather than
        // returning null.
        return Preconditions.checkNotNull(module.provideFirmwareUpdater(firmwarePreferences));
    }
}

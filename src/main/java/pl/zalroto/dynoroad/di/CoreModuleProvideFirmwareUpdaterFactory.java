package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;
import unnamed.SettingsViewModel;

/**
 * get() and build() differ only in static type: get() satisfies Factory with Object, while build()
 * returns SettingsViewModel. Both run provider.get() and module.provideFirmwareUpdater every time.
 */
public final class CoreModuleProvideFirmwareUpdaterFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideFirmwareUpdaterFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideFirmwareUpdaterFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideFirmwareUpdaterFactory(module, provider);
    }

    public static SettingsViewModel provideFirmwareUpdater(CoreModule module, Kodein firmwarePreferences) {
        return Preconditions2.checkNotNull(module.provideFirmwareUpdater(firmwarePreferences));
    }
}

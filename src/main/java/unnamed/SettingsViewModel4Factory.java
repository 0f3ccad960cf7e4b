/*
 * Each get or provide call resolves the SettingsStoreRx provider afresh and routes it through the
 * static newInstance, producing a new view model every time. The static create lets generated
 * component code obtain the factory from a provider without naming the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SettingsViewModel4 from a SettingsStoreRx.
 */
public final class SettingsViewModel4Factory implements Factory {
    /**
     * Held rather than resolved at construction, so the store is looked up only when a view model
     * is actually built.
     */
    private final Provider<SettingsStoreRx> provider;

    public SettingsViewModel4Factory(Provider<SettingsStoreRx> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SettingsViewModel4 provide() {
        return newInstance(this.provider.get());
    }

    public static SettingsViewModel4Factory create(Provider<SettingsStoreRx> provider) {
        return new SettingsViewModel4Factory(provider);
    }

    public static SettingsViewModel4 newInstance(SettingsStoreRx settingsStoreFacade2) {
        return new SettingsViewModel4(settingsStoreFacade2);
    }
}

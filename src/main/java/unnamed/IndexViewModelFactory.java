/*
 * Creates a new IndexViewModel per request, passing in the UnitSettingsViewModel that the stored
 * provider returns at call time. get delegates to provide, and provide to the static newInstance,
 * so all three entry points build the object the same way.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IndexViewModelFactory implements Factory {
    private final Provider<UnitSettingsViewModel> provider;

    public IndexViewModelFactory(Provider<UnitSettingsViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public IndexViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static IndexViewModelFactory create(Provider<UnitSettingsViewModel> provider) {
        return new IndexViewModelFactory(provider);
    }

    public static IndexViewModel newInstance(UnitSettingsViewModel unitSettingsViewModel) {
        return new IndexViewModel(unitSettingsViewModel);
    }
}

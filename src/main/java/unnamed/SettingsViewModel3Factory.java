/*
 * Builds SettingsViewModel3 instances from a CalibrationViewModel provider and a Resources
 * provider. provide resolves both on every call, calibration view model first, and passes them to
 * newInstance, which calls the constructor in the same order; get just delegates to provide, so
 * Dagger's generic entry point and typed callers get identical objects.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.res.Resources;

public final class SettingsViewModel3Factory implements Factory {
    private final Provider<CalibrationViewModel> calibrationViewModelProvider;

    private final Provider<Resources> resourcesProvider;

    public SettingsViewModel3Factory(Provider<CalibrationViewModel> provider, Provider<Resources> provider2) {
        this.calibrationViewModelProvider = provider;
        this.resourcesProvider = provider2;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SettingsViewModel3 provide() {
        return newInstance(this.calibrationViewModelProvider.get(), this.resourcesProvider.get());
    }

    public static SettingsViewModel3Factory create(Provider<CalibrationViewModel> provider, Provider<Resources> provider2) {
        return new SettingsViewModel3Factory(provider, provider2);
    }

    /**
     * Usable without providers when both values are already resolved.
     */
    public static SettingsViewModel3 newInstance(CalibrationViewModel calibrationViewModel, Resources resources) {
        return new SettingsViewModel3(calibrationViewModel, resources);
    }
}

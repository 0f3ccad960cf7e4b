/*
 * Creates StateViewModel instances for Dagger from a CalibrationSettingsProvider, resolved through
 * the stored javax provider on every provide call. Construction is centralised in the static
 * newInstance, so get, provide and direct callers all build the view model the same way.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateViewModelFactory implements Factory {
    private final Provider<CalibrationSettingsProvider> provider;

    public StateViewModelFactory(Provider<CalibrationSettingsProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public StateViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static StateViewModelFactory create(Provider<CalibrationSettingsProvider> provider) {
        return new StateViewModelFactory(provider);
    }

    public static StateViewModel newInstance(CalibrationSettingsProvider calibrationPresenter) {
        return new StateViewModel(calibrationPresenter);
    }
}

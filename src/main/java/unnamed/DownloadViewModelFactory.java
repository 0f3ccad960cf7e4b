/*
 * Hands Dagger a new DownloadViewModel on each get or provide, wrapping the
 * MeasurementResultViewModel returned by the stored provider at that moment. The static create and
 * newInstance mirror the instance path for generated component code.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadViewModelFactory implements Factory {
    private final Provider<MeasurementResultViewModel> provider;

    public DownloadViewModelFactory(Provider<MeasurementResultViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Delegates to provide so both entry points build the object identically.
        return provide();
    }

    public DownloadViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static DownloadViewModelFactory create(Provider<MeasurementResultViewModel> provider) {
        return new DownloadViewModelFactory(provider);
    }

    public static DownloadViewModel newInstance(MeasurementResultViewModel measurementResultViewModel) {
        return new DownloadViewModel(measurementResultViewModel);
    }
}

/*
 * Creates SubtitleViewModel instances from a CalibrationCountViewModel provider and a Resources
 * provider. Each provide resolves both, view model first, and hands them to newInstance, which
 * calls the SubtitleViewModel constructor in the same order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.res.Resources;

public final class ResourceTypefaceFactory implements Factory {
    private final Provider<CalibrationCountViewModel> calibrationCountViewModelProvider;

    private final Provider<Resources> resourcesProvider;

    public ResourceTypefaceFactory(Provider<CalibrationCountViewModel> provider, Provider<Resources> provider2) {
        this.calibrationCountViewModelProvider = provider;
        this.resourcesProvider = provider2;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SubtitleViewModel provide() {
        // Both providers are queried on every call, and a new SubtitleViewModel results each time.
        return newInstance(this.calibrationCountViewModelProvider.get(), this.resourcesProvider.get());
    }

    public static ResourceTypefaceFactory create(Provider<CalibrationCountViewModel> provider, Provider<Resources> provider2) {
        return new ResourceTypefaceFactory(provider, provider2);
    }

    public static SubtitleViewModel newInstance(CalibrationCountViewModel calibrationCountViewModel, Resources resources) {
        return new SubtitleViewModel(calibrationCountViewModel, resources);
    }
}

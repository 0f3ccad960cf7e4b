/*
 * Supplies a new VisibilityViewModel to Dagger per request, wrapping the
 * MeasurementLifecycleViewModel that the held provider returns at call time. The static create and
 * newInstance give generated component code a way to build the factory or the view model without
 * an existing instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VisibilityViewModelFactory implements Factory {
    private final Provider<MeasurementLifecycleViewModel> provider;

    public VisibilityViewModelFactory(Provider<MeasurementLifecycleViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public VisibilityViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static VisibilityViewModelFactory create(Provider<MeasurementLifecycleViewModel> provider) {
        return new VisibilityViewModelFactory(provider);
    }

    public static VisibilityViewModel newInstance(MeasurementLifecycleViewModel measurementLifecycleViewModel) {
        return new VisibilityViewModel(measurementLifecycleViewModel);
    }
}

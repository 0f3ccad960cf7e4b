/*
 * Supplies SelectionViewModel2 objects to Dagger, each built around a MeasurementResultsProvider
 * resolved from the held provider. Every get or provide call creates a new view model; the static
 * newInstance offers the same construction for an already-resolved results provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectionViewModel2Factory implements Factory {
    private final Provider<MeasurementResultsProvider> provider;

    public SelectionViewModel2Factory(Provider<MeasurementResultsProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SelectionViewModel2 provide() {
        return newInstance(this.provider.get());
    }

    public static SelectionViewModel2Factory create(Provider<MeasurementResultsProvider> provider) {
        return new SelectionViewModel2Factory(provider);
    }

    public static SelectionViewModel2 newInstance(MeasurementResultsProvider measurementResultsPresenter) {
        return new SelectionViewModel2(measurementResultsPresenter);
    }
}

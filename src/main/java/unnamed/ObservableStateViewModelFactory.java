/*
 * Hands out a new ObservableStateViewModel for each Dagger request, wrapping the CarsSource that
 * the stored provider returns at that moment. get, provide and newInstance form one chain, so the
 * constructor call in newInstance governs all of them.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ObservableStateViewModelFactory implements Factory {
    private final Provider<CarsSource> provider;

    public ObservableStateViewModelFactory(Provider<CarsSource> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ObservableStateViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static ObservableStateViewModelFactory create(Provider<CarsSource> provider) {
        return new ObservableStateViewModelFactory(provider);
    }

    public static ObservableStateViewModel newInstance(CarsSource carsSource) {
        return new ObservableStateViewModel(carsSource);
    }
}

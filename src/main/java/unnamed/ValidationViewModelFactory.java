/*
 * Dagger factory that builds a new ValidationViewModel on every get or provide, wrapping the
 * SyncableMeasurementsViewModel returned by the stored provider at that moment. Because resolution
 * waits until provide runs, creating the factory itself does not build the measurements view
 * model.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ValidationViewModelFactory implements Factory {
    private final Provider<SyncableMeasurementsViewModel> provider;

    public ValidationViewModelFactory(Provider<SyncableMeasurementsViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ValidationViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static ValidationViewModelFactory create(Provider<SyncableMeasurementsViewModel> provider) {
        return new ValidationViewModelFactory(provider);
    }

    public static ValidationViewModel newInstance(SyncableMeasurementsViewModel syncableMeasurementsViewModel) {
        return new ValidationViewModel(syncableMeasurementsViewModel);
    }
}

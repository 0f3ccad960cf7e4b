/*
 * Creates DualValueViewModel instances from a DistanceTracker provider for Dagger injection. Each
 * call resolves the tracker afresh and wraps it in a new view model; whether trackers are shared
 * across view models is decided by the provider's own binding.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DualValueViewModelFactory implements Factory {
    private final Provider<DistanceTracker> provider;

    public DualValueViewModelFactory(Provider<DistanceTracker> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public DualValueViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static DualValueViewModelFactory create(Provider<DistanceTracker> provider) {
        return new DualValueViewModelFactory(provider);
    }

    /**
     * Builds directly from an already-resolved tracker.
     */
    public static DualValueViewModel newInstance(DistanceTracker distanceTracker) {
        return new DualValueViewModel(distanceTracker);
    }
}

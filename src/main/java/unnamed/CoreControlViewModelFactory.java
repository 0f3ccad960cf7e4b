/*
 * Produces a fresh CoreControlViewModel around a ConditionGate for every Dagger request. The gate
 * is looked up lazily through the stored provider at each provide call, not once at construction.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoreControlViewModelFactory implements Factory {
    private final Provider<ConditionGate> provider;

    public CoreControlViewModelFactory(Provider<ConditionGate> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public CoreControlViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static CoreControlViewModelFactory create(Provider<ConditionGate> provider) {
        return new CoreControlViewModelFactory(provider);
    }

    /**
     * Static path for callers that already hold a ConditionGate and need no provider.
     */
    public static CoreControlViewModel newInstance(ConditionGate conditionGate) {
        return new CoreControlViewModel(conditionGate);
    }
}

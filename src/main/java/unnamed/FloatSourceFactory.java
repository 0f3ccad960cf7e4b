/*
 * Builds TargetIntervalsViewModel objects from a provider of AbstractIntervalMeasurer
 * parameterised with Float. The provider is resolved on every provide call, and the result goes
 * through newInstance into a new view model.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FloatSourceFactory implements Factory {
    /**
     * StyleSourceFactory uses the same measurer class with Announceable.SpeedRange for a different
     * view model, so the Float type argument is what keeps the two bindings apart.
     */
    private final Provider<AbstractIntervalMeasurer<Float>> provider;

    public FloatSourceFactory(Provider<AbstractIntervalMeasurer<Float>> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public TargetIntervalsViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static FloatSourceFactory create(Provider<AbstractIntervalMeasurer<Float>> provider) {
        return new FloatSourceFactory(provider);
    }

    public static TargetIntervalsViewModel newInstance(AbstractIntervalMeasurer<Float> abstractIntervalMeasurer) {
        return new TargetIntervalsViewModel(abstractIntervalMeasurer);
    }
}

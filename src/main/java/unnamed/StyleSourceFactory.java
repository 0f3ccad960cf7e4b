/*
 * Builds TargetIntervalsViewModel2 objects from an AbstractIntervalMeasurer typed with
 * Announceable.SpeedRange. Each provide resolves the measurer and constructs a new view model via
 * newInstance. FloatSourceFactory uses the same measurer class with Float for
 * TargetIntervalsViewModel, so the type argument keeps the two bindings separate.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StyleSourceFactory implements Factory {
    private final Provider<AbstractIntervalMeasurer<Announceable.SpeedRange>> provider;

    public StyleSourceFactory(Provider<AbstractIntervalMeasurer<Announceable.SpeedRange>> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public TargetIntervalsViewModel2 provide() {
        return newInstance(this.provider.get());
    }

    public static StyleSourceFactory create(Provider<AbstractIntervalMeasurer<Announceable.SpeedRange>> provider) {
        return new StyleSourceFactory(provider);
    }

    public static TargetIntervalsViewModel2 newInstance(AbstractIntervalMeasurer<Announceable.SpeedRange> abstractIntervalMeasurer) {
        return new TargetIntervalsViewModel2(abstractIntervalMeasurer);
    }
}

/*
 * Produces SpeedSliderViewModel instances around a BasePerformanceModel of Float, resolved from
 * the stored provider each time provide runs. TargetViewModelFactory builds from the same model
 * class but with Announceable.SpeedRange, so the generic argument is what separates the two
 * bindings.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FloatValueFactory implements Factory {
    private final Provider<BasePerformanceModel<Float>> provider;

    public FloatValueFactory(Provider<BasePerformanceModel<Float>> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SpeedSliderViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static FloatValueFactory create(Provider<BasePerformanceModel<Float>> provider) {
        return new FloatValueFactory(provider);
    }

    public static SpeedSliderViewModel newInstance(BasePerformanceModel<Float> basePerformanceModel) {
        return new SpeedSliderViewModel(basePerformanceModel);
    }
}

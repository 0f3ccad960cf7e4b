/*
 * Creates TargetViewModel instances around a BasePerformanceModel typed with
 * Announceable.SpeedRange, looked up through the stored provider on each provide call.
 * FloatValueFactory uses the same model class with Float for SpeedSliderViewModel; the type
 * argument is what separates the two Dagger bindings.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TargetViewModelFactory implements Factory {
    private final Provider<BasePerformanceModel<Announceable.SpeedRange>> provider;

    public TargetViewModelFactory(Provider<BasePerformanceModel<Announceable.SpeedRange>> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public TargetViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static TargetViewModelFactory create(Provider<BasePerformanceModel<Announceable.SpeedRange>> provider) {
        return new TargetViewModelFactory(provider);
    }

    public static TargetViewModel newInstance(BasePerformanceModel<Announceable.SpeedRange> basePerformanceModel) {
        return new TargetViewModel(basePerformanceModel);
    }
}

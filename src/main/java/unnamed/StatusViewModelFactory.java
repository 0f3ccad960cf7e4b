/*
 * Supplies a new StatusViewModel per request, built around the MeasureRunUseCase returned by the
 * stored provider at that moment. The static create and newInstance mirror the instance path for
 * generated component code that needs one or the other.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatusViewModelFactory implements Factory {
    private final Provider<MeasureRunUseCase> provider;

    public StatusViewModelFactory(Provider<MeasureRunUseCase> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public StatusViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static StatusViewModelFactory create(Provider<MeasureRunUseCase> provider) {
        return new StatusViewModelFactory(provider);
    }

    public static StatusViewModel newInstance(MeasureRunUseCase measureRunUseCase) {
        return new StatusViewModel(measureRunUseCase);
    }
}

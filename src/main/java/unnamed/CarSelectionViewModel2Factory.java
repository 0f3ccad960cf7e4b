/*
 * Creates CarSelectionViewModel2 instances for Dagger, each built around a
 * CalibrationMeasurementController taken from the stored provider. get and provide share one path
 * through newInstance, so changing the constructor call there changes both.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSelectionViewModel2Factory implements Factory {
    private final Provider<CalibrationMeasurementController> provider;

    public CarSelectionViewModel2Factory(Provider<CalibrationMeasurementController> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * The controller is fetched on every call; whether it is shared across view models depends on
     * how its provider is bound, not on this class.
     */
    public CarSelectionViewModel2 provide() {
        return newInstance(this.provider.get());
    }

    public static CarSelectionViewModel2Factory create(Provider<CalibrationMeasurementController> provider) {
        return new CarSelectionViewModel2Factory(provider);
    }

    public static CarSelectionViewModel2 newInstance(CalibrationMeasurementController calibrationMeasurementController) {
        return new CarSelectionViewModel2(calibrationMeasurementController);
    }
}

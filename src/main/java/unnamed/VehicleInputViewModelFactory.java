/*
 * Produces VehicleInputViewModel instances, each built around a SaveVehicleDataViewModel resolved
 * from the stored provider when provide runs. get delegates to provide, which delegates to the
 * static newInstance, so all entry points create the object identically.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VehicleInputViewModelFactory implements Factory {
    private final Provider<SaveVehicleDataViewModel> provider;

    public VehicleInputViewModelFactory(Provider<SaveVehicleDataViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public VehicleInputViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static VehicleInputViewModelFactory create(Provider<SaveVehicleDataViewModel> provider) {
        return new VehicleInputViewModelFactory(provider);
    }

    public static VehicleInputViewModel newInstance(SaveVehicleDataViewModel saveVehicleDataViewModel) {
        return new VehicleInputViewModel(saveVehicleDataViewModel);
    }
}

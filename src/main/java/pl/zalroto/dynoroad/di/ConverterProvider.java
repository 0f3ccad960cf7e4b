/*
 * Supplies a MeasurementSettingsViewModel from DiProvider.provideVehicleRepository, given the DI
 * container from the injected provider. get resolves the container and delegates to the static
 * provideConverter.
 */
package pl.zalroto.dynoroad.di;

import unnamed.MeasurementSettingsViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ConverterProvider implements Factory {
  private final DiProvider component;

  private final Provider<DI> input;

  public ConverterProvider(DiProvider component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public MeasurementSettingsViewModel get() {
    return provideConverter(component, input.get());
  }

  public static ConverterProvider create(DiProvider component, Provider<DI> input) {
    return new ConverterProvider(component, input);
  }

  public static MeasurementSettingsViewModel provideConverter(DiProvider component, DI input) {
    // checkNotNull turns a null from provideVehicleRepository into a NullPointerException, so
    // callers never receive null here.
    return Preconditions.checkNotNull(component.provideVehicleRepository(input));
  }
}

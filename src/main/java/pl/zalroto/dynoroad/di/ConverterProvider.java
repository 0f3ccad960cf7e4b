package pl.zalroto.dynoroad.di;

import unnamed.MeasurementSettingsViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies MeasurementSettingsViewModel by calling DiProvider.provideVehicleRepository. The
 * constructor only stores its arguments.
 */
public final class ConverterProvider implements cdy {
  private final DiProvider component;

  private final ckq<ens> input;

  public ConverterProvider(DiProvider component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public MeasurementSettingsViewModel get() {
    return provideConverter(component, input.d());
  }

  public static ConverterProvider create(DiProvider component, ckq<ens> input) {
    return new ConverterProvider(component, input);
  }

  /**
   * Each call asks DiProvider again; any reuse of instances is up to the module.
   */
  public static MeasurementSettingsViewModel provideConverter(DiProvider component, ens input) {
    return Preconditions2.checkNotNull(component.provideVehicleRepository(input));
  }
}

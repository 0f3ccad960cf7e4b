/*
 * Supplies a CalibrationMeasurementViewModel from CoreModule.provideSpeedSource, using the DI
 * container obtained from the injected provider. get is a thin wrapper over the static
 * provideClock.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CalibrationMeasurementViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ClockProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public ClockProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public CalibrationMeasurementViewModel get() {
    // Each get pulls the container anew and calls the module again; this class keeps no result.
    return provideClock(module, input.get());
  }

  public static ClockProvider create(CoreModule module, Provider<DI> input) {
    return new ClockProvider(module, input);
  }

  public static CalibrationMeasurementViewModel provideClock(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideSpeedSource(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.CalibrationMeasurementViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CalibrationMeasurementViewModel through CoreModule.provideSpeedSource. input is fetched
 * on each get().
 */
public final class ClockProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public ClockProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CalibrationMeasurementViewModel get() {
    return provideClock(module, input.d());
  }

  public static ClockProvider create(CoreModule module, ckq<ens> input) {
    return new ClockProvider(module, input);
  }

  /**
   * Static form for a resolved input. The result is checked with checkNotNull.
   */
  public static CalibrationMeasurementViewModel provideClock(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideSpeedSource(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.HwAuthSteps;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies HwAuthSteps through CoreModule.provideCalibration. input is read each time get() runs.
 */
public final class LoggerProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public LoggerProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public HwAuthSteps get() {
    return provideLogger(module, input.d());
  }

  public static LoggerProvider create(CoreModule module, ckq<ens> input) {
    return new LoggerProvider(module, input);
  }

  /**
   * Static form for a resolved input, with no caching.
   */
  public static HwAuthSteps provideLogger(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideCalibration(input));
  }
}

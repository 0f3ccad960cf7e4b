package pl.zalroto.dynoroad.di;

import unnamed.CalibrationCardLeftViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CalibrationCardLeftViewModel through CoreModule.provideDeviceInfo, resolving input at
 * call time.
 */
public final class SchedulerProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public SchedulerProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CalibrationCardLeftViewModel get() {
    return provideScheduler(module, input.d());
  }

  public static SchedulerProvider create(CoreModule module, ckq<ens> input) {
    return new SchedulerProvider(module, input);
  }

  /**
   * Static form. Every call reaches the module, and nothing is cached.
   */
  public static CalibrationCardLeftViewModel provideScheduler(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideDeviceInfo(input));
  }
}

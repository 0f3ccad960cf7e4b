package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.WheelSpeedViewModel;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies WheelSpeedViewModel through CoreModule.provideGpsSource, reading input each time get()
 * runs.
 */
public final class FormatterProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public FormatterProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public WheelSpeedViewModel get() {
    return provideFormatter(module, input.d());
  }

  public static FormatterProvider create(CoreModule module, ckq<ens> input) {
    return new FormatterProvider(module, input);
  }

  /**
   * Static form with no caching, so each call reaches the module.
   */
  public static WheelSpeedViewModel provideFormatter(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideGpsSource(input));
  }
}

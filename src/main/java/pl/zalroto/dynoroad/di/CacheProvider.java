package pl.zalroto.dynoroad.di;

import unnamed.CalibrationSettingsViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CalibrationSettingsViewModel through DiProvider.provideApiClient, not NetworkModule.
 * input is read on each get().
 */
public final class CacheProvider implements cdy {
  private final DiProvider component;

  private final ckq<ens> input;

  public CacheProvider(DiProvider component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CalibrationSettingsViewModel get() {
    return provideCache(component, input.d());
  }

  public static CacheProvider create(DiProvider component, ckq<ens> input) {
    return new CacheProvider(component, input);
  }

  /**
   * Static form for an already-resolved input. The result passes checkNotNull.
   */
  public static CalibrationSettingsViewModel provideCache(DiProvider component, ens input) {
    return Preconditions2.checkNotNull(component.provideApiClient(input));
  }
}

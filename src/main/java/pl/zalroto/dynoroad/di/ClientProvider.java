package pl.zalroto.dynoroad.di;

import unnamed.MeasurementResultViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies MeasurementResultViewModel through DiProvider.provideSettingsRepository. input is
 * resolved when get() runs, not when the provider is built.
 */
public final class ClientProvider implements cdy {
  private final DiProvider component;

  private final ckq<ens> input;

  public ClientProvider(DiProvider component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public MeasurementResultViewModel get() {
    return provideClient(component, input.d());
  }

  public static ClientProvider create(DiProvider component, ckq<ens> input) {
    return new ClientProvider(component, input);
  }

  /**
   * Static variant with no caching, so each call reaches the module.
   */
  public static MeasurementResultViewModel provideClient(DiProvider component, ens input) {
    return Preconditions2.checkNotNull(component.provideSettingsRepository(input));
  }
}

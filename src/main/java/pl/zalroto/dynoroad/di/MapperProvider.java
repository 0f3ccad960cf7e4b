package pl.zalroto.dynoroad.di;

import unnamed.CarsSource;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CarsSource through DiProvider.provideSessionManager, reading input each time get()
 * runs.
 */
public final class MapperProvider implements cdy {
  private final DiProvider component;

  private final ckq<ens> input;

  public MapperProvider(DiProvider component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CarsSource get() {
    return provideMapper(component, input.d());
  }

  public static MapperProvider create(DiProvider component, ckq<ens> input) {
    return new MapperProvider(component, input);
  }

  /**
   * Callable directly with a resolved input. The result passes checkNotNull.
   */
  public static CarsSource provideMapper(DiProvider component, ens input) {
    return Preconditions2.checkNotNull(component.provideSessionManager(input));
  }
}

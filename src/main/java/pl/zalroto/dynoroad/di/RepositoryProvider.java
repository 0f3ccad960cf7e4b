package pl.zalroto.dynoroad.di;

import unnamed.PerformancesApi2;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies PerformancesApi2 through NetworkModule.provideRepository. input is resolved when get()
 * runs, not when the provider is built.
 */
public final class RepositoryProvider implements cdy {
  private final NetworkModule component;

  private final ckq<ens> input;

  public RepositoryProvider(NetworkModule component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public PerformancesApi2 get() {
    return provideRepository(component, input.d());
  }

  public static RepositoryProvider create(NetworkModule component, ckq<ens> input) {
    return new RepositoryProvider(component, input);
  }

  /**
   * Static entry point with no caching, so each call goes to the module.
   */
  public static PerformancesApi2 provideRepository(NetworkModule component, ens input) {
    return Preconditions2.checkNotNull(component.provideRepository(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.VehiclesRepositoryApi;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies VehiclesRepositoryApi through NetworkModule.provideService. input is fetched on every
 * get().
 */
public final class ServiceProvider implements cdy {
  private final NetworkModule component;

  private final ckq<ens> input;

  public ServiceProvider(NetworkModule component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public VehiclesRepositoryApi get() {
    return provideService(component, input.d());
  }

  public static ServiceProvider create(NetworkModule component, ckq<ens> input) {
    return new ServiceProvider(component, input);
  }

  /**
   * Callers holding a resolved input can call this directly instead of building a provider.
   */
  public static VehiclesRepositoryApi provideService(NetworkModule component, ens input) {
    return Preconditions2.checkNotNull(component.provideService(input));
  }
}

/*
 * Supplies a VehiclesRepositoryApi from NetworkModule.provideVehiclesRepositoryApi, given the DI
 * container the injected provider returns. get delegates to the static provideService, which
 * performs the call and null check.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import unnamed.VehiclesRepositoryApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ServiceProvider implements Factory {
  private final NetworkModule component;

  private final Provider<DI> input;

  public ServiceProvider(NetworkModule component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public VehiclesRepositoryApi get() {
    // The container is resolved on each call and the module is asked again each time; nothing is
    // stored.
    return provideService(component, input.get());
  }

  public static ServiceProvider create(NetworkModule component, Provider<DI> input) {
    return new ServiceProvider(component, input);
  }

  public static VehiclesRepositoryApi provideService(NetworkModule component, DI input) {
    return Preconditions.checkNotNull(component.provideVehiclesRepositoryApi(input));
  }
}

/*
 * Supplies a CarsApi from NetworkModule.provideCarsApi, fed with the DI container the injected
 * provider returns. The static provideApi holds the call and get only forwards to it.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import unnamed.CarsApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ApiProvider implements Factory {
  private final NetworkModule component;

  private final Provider<DI> input;

  public ApiProvider(NetworkModule component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public CarsApi get() {
    // The provider is not read in the constructor, so the container lookup happens on every get.
    return provideApi(component, input.get());
  }

  public static ApiProvider create(NetworkModule component, Provider<DI> input) {
    return new ApiProvider(component, input);
  }

  public static CarsApi provideApi(NetworkModule component, DI input) {
    return Preconditions.checkNotNull(component.provideCarsApi(input));
  }
}

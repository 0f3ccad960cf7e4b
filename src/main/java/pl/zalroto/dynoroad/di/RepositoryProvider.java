/*
 * Supplies a PerformancesApi2 from NetworkModule.providePerformancesApi2, given the DI container
 * from the injected provider. get resolves the container and delegates to the static
 * provideRepository.
 */
package pl.zalroto.dynoroad.di;

import unnamed.PerformancesApi2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class RepositoryProvider implements Factory {
  private final NetworkModule component;

  private final Provider<DI> input;

  public RepositoryProvider(NetworkModule component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public PerformancesApi2 get() {
    // The container lookup and the module call both repeat on every get; no instance is kept
    // between calls.
    return provideRepository(component, input.get());
  }

  public static RepositoryProvider create(NetworkModule component, Provider<DI> input) {
    return new RepositoryProvider(component, input);
  }

  public static PerformancesApi2 provideRepository(NetworkModule component, DI input) {
    return Preconditions.checkNotNull(component.providePerformancesApi2(input));
  }
}

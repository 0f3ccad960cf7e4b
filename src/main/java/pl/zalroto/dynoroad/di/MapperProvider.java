/*
 * Supplies a CarsSource from DiProvider.provideSessionManager, given the DI container the injected
 * provider returns. get resolves the container and delegates to the static provideMapper.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CarsSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class MapperProvider implements Factory {
  private final DiProvider component;

  private final Provider<DI> input;

  public MapperProvider(DiProvider component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public CarsSource get() {
    return provideMapper(component, input.get());
  }

  public static MapperProvider create(DiProvider component, Provider<DI> input) {
    return new MapperProvider(component, input);
  }

  public static CarsSource provideMapper(DiProvider component, DI input) {
    // checkNotNull rejects a null from provideSessionManager with NullPointerException, so no null
    // CarsSource is returned.
    return Preconditions.checkNotNull(component.provideSessionManager(input));
  }
}

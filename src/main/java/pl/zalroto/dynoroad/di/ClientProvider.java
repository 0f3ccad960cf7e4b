/*
 * Supplies a MeasurementResultViewModel from DiProvider.provideSettingsRepository, given the DI
 * container the provider yields. The instance get and the static provideClient give the same
 * result for the same module and container.
 */
package pl.zalroto.dynoroad.di;

import unnamed.MeasurementResultViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ClientProvider implements Factory {
  private final DiProvider component;

  private final Provider<DI> input;

  public ClientProvider(DiProvider component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public MeasurementResultViewModel get() {
    return provideClient(component, input.get());
  }

  public static ClientProvider create(DiProvider component, Provider<DI> input) {
    return new ClientProvider(component, input);
  }

  public static MeasurementResultViewModel provideClient(DiProvider component, DI input) {
    // A null from provideSettingsRepository reaches the caller of get or provideClient as a
    // NullPointerException.
    return Preconditions.checkNotNull(component.provideSettingsRepository(input));
  }
}

/*
 * Supplies a SyncableMeasurementsViewModel from DiProvider.provideProfileRepository, fed with the
 * DI container from the injected provider. get resolves the container and forwards to the static
 * provideStore.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import unnamed.SyncableMeasurementsViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class StoreProvider implements Factory {
  private final DiProvider component;

  private final Provider<DI> input;

  public StoreProvider(DiProvider component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public SyncableMeasurementsViewModel get() {
    return provideStore(component, input.get());
  }

  public static StoreProvider create(DiProvider component, Provider<DI> input) {
    return new StoreProvider(component, input);
  }

  public static SyncableMeasurementsViewModel provideStore(DiProvider component, DI input) {
    // checkNotNull turns a null from provideProfileRepository into NullPointerException, so this
    // factory never returns null.
    return Preconditions.checkNotNull(component.provideProfileRepository(input));
  }
}

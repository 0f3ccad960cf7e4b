/*
 * Supplies a CarSelectionViewModel from CoreModule.provideLocalStore, given the DI container from
 * the injected provider. get resolves the container and forwards to the static provideDatabase.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CarSelectionViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class DatabaseProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public DatabaseProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public CarSelectionViewModel get() {
    return provideDatabase(module, input.get());
  }

  public static DatabaseProvider create(CoreModule module, Provider<DI> input) {
    return new DatabaseProvider(module, input);
  }

  public static CarSelectionViewModel provideDatabase(CoreModule module, DI input) {
    // A null from provideLocalStore makes checkNotNull throw NullPointerException rather than
    // returning null.
    return Preconditions.checkNotNull(module.provideLocalStore(input));
  }
}

/*
 * Supplies a BrandSearchViewModel from CoreModule.provideSensorReader, given the DI container the
 * provider returns. get resolves the container and forwards to the static provideExecutor.
 */
package pl.zalroto.dynoroad.di;

import unnamed.BrandSearchViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ExecutorProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public ExecutorProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public BrandSearchViewModel get() {
    // The container is looked up on every get, and each call reaches the module again with no
    // caching here.
    return provideExecutor(module, input.get());
  }

  public static ExecutorProvider create(CoreModule module, Provider<DI> input) {
    return new ExecutorProvider(module, input);
  }

  public static BrandSearchViewModel provideExecutor(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideSensorReader(input));
  }
}

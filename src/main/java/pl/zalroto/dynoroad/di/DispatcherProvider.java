/*
 * Supplies a ChartPreviewViewModel from CoreModule.provideAnalytics, called with the DI container
 * the provider yields. The instance get and the static provideDispatcher share one code path.
 */
package pl.zalroto.dynoroad.di;

import unnamed.ChartPreviewViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class DispatcherProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public DispatcherProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public ChartPreviewViewModel get() {
    // Nothing is cached: each get reads the container again and asks the module for a result.
    return provideDispatcher(module, input.get());
  }

  public static DispatcherProvider create(CoreModule module, Provider<DI> input) {
    return new DispatcherProvider(module, input);
  }

  public static ChartPreviewViewModel provideDispatcher(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideAnalytics(input));
  }
}

/*
 * Supplies an AbortHandler from CoreModule.provideUtils, called with the DI container taken from
 * the injected provider. get is a thin wrapper around the static provideEventBus.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class EventBusProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public EventBusProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public com.welvevia.dynoroad.core.utils.AbortHandler get() {
    return provideEventBus(module, input.get());
  }

  public static EventBusProvider create(CoreModule module, Provider<DI> input) {
    return new EventBusProvider(module, input);
  }

  public static com.welvevia.dynoroad.core.utils.AbortHandler provideEventBus(
      CoreModule module, DI input) {
    // A null from provideUtils surfaces as NullPointerException, so callers of this factory never
    // see null.
    return Preconditions.checkNotNull(module.provideUtils(input));
  }
}

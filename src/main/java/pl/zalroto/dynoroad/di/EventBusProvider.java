package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies an AbortHandler through CoreModule.provideUtils, reading input on every get().
 */
public final class EventBusProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public EventBusProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public com.welvevia.dynoroad.core.utils.AbortHandler get() {
    return provideEventBus(module, input.d());
  }

  public static EventBusProvider create(CoreModule module, ckq<ens> input) {
    return new EventBusProvider(module, input);
  }

  /**
   * Static form for a resolved input. The result passes checkNotNull before it is returned.
   */
  public static com.welvevia.dynoroad.core.utils.AbortHandler provideEventBus(
      CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideUtils(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.ConditionGate;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies ConditionGate through CoreModule.provideRemoteStore. input is fetched on each get().
 */
public final class AnalyticsProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public AnalyticsProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public ConditionGate get() {
    return provideAnalytics(module, input.d());
  }

  public static AnalyticsProvider create(CoreModule module, ckq<ens> input) {
    return new AnalyticsProvider(module, input);
  }

  /**
   * Each call reaches the module again. The result passes checkNotNull.
   */
  public static ConditionGate provideAnalytics(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideRemoteStore(input));
  }
}

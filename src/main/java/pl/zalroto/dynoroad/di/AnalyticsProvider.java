/*
 * Supplies a ConditionGate by passing the DI container from the injected provider to
 * CoreModule.provideRemoteStore. get resolves the container and forwards to the static
 * provideAnalytics, so both paths share one null check.
 */
package pl.zalroto.dynoroad.di;

import unnamed.ConditionGate;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class AnalyticsProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public AnalyticsProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public ConditionGate get() {
    // The container is read from the provider on each call and nothing is cached, so every get
    // asks the module again.
    return provideAnalytics(module, input.get());
  }

  public static AnalyticsProvider create(CoreModule module, Provider<DI> input) {
    return new AnalyticsProvider(module, input);
  }

  public static ConditionGate provideAnalytics(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideRemoteStore(input));
  }
}

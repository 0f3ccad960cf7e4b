package pl.zalroto.dynoroad.di;

import unnamed.Executor2;
import unnamed.Preconditions2;
import unnamed.cdy;

/**
 * Supplies an Executor2 from ProvidersModule.provideNetworkScheduler, with no holder inputs.
 */
public final class PreferencesProvider implements cdy {
  private final ProvidersModule component;

  public PreferencesProvider(ProvidersModule component) {
    this.component = component;
  }

  @Override
  public Object d() {
    return get();
  }

  public Executor2 get() {
    return providePreferences(component);
  }

  public static PreferencesProvider create(ProvidersModule component) {
    return new PreferencesProvider(component);
  }

  /**
   * Same return type as the IO and main providers. Only the module method called tells them apart.
   */
  public static Executor2 providePreferences(ProvidersModule component) {
    return Preconditions2.checkNotNull(component.provideNetworkScheduler());
  }
}

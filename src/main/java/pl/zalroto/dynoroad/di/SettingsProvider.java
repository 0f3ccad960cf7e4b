package pl.zalroto.dynoroad.di;

import unnamed.Executor2;
import unnamed.Preconditions2;
import unnamed.cdy;

/**
 * Supplies an Executor2 from ProvidersModule.provideIoScheduler. It takes no holder inputs.
 */
public final class SettingsProvider implements cdy {
  private final ProvidersModule component;

  public SettingsProvider(ProvidersModule component) {
    this.component = component;
  }

  @Override
  public Object d() {
    return get();
  }

  public Executor2 get() {
    return provideSettings(component);
  }

  public static SettingsProvider create(ProvidersModule component) {
    return new SettingsProvider(component);
  }

  /**
   * Several providers return Executor2; this one is tied only to provideIoScheduler.
   */
  public static Executor2 provideSettings(ProvidersModule component) {
    return Preconditions2.checkNotNull(component.provideIoScheduler());
  }
}

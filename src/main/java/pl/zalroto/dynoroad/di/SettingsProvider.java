package pl.zalroto.dynoroad.di;

import io.reactivex.rxjava3.core.Scheduler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies a Scheduler from ProvidersModule.provideIoScheduler. It takes no holder inputs.
 */
public final class SettingsProvider implements Factory {
  private final ProvidersModule component;

  public SettingsProvider(ProvidersModule component) {
    this.component = component;
  }

  public Scheduler get() {
    return provideSettings(component);
  }

  public static SettingsProvider create(ProvidersModule component) {
    return new SettingsProvider(component);
  }

  /**
   * Several providers return Scheduler; this one is tied only to provideIoScheduler.
   */
  public static Scheduler provideSettings(ProvidersModule component) {
    return Preconditions.checkNotNull(component.provideIoScheduler());
  }
}

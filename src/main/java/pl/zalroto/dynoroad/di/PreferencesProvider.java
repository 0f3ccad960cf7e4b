/*
 * Makes the module's network scheduler available through the Factory interface or statically. The
 * module reference set at construction is its only state.
 */
package pl.zalroto.dynoroad.di;

import io.reactivex.rxjava3.core.Scheduler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies a Scheduler from ProvidersModule.provideNetworkScheduler, with no holder inputs.
 */
public final class PreferencesProvider implements Factory {
  private final ProvidersModule component;

  public PreferencesProvider(ProvidersModule component) {
    this.component = component;
  }

  public Scheduler get() {
    return providePreferences(component);
  }

  public static PreferencesProvider create(ProvidersModule component) {
    return new PreferencesProvider(component);
  }

  public static Scheduler providePreferences(ProvidersModule component) {
    // Each call runs provideNetworkScheduler again; whether one Scheduler is reused is decided by
    // ProvidersModule. A null one raises NullPointerException.
    return Preconditions.checkNotNull(component.provideNetworkScheduler());
  }
}

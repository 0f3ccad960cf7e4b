/*
 * Lets the module's scheduler be requested through the Factory interface or statically. Its only
 * state is the module reference fixed at construction.
 */
package pl.zalroto.dynoroad.di;

import io.reactivex.rxjava3.core.Scheduler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies a Scheduler from ProvidersModule.provideMainScheduler, with no holder inputs.
 */
public final class ConfigProvider implements Factory {
  private final ProvidersModule component;

  public ConfigProvider(ProvidersModule component) {
    this.component = component;
  }

  public Scheduler get() {
    return provideConfig(component);
  }

  public static ConfigProvider create(ProvidersModule component) {
    return new ConfigProvider(component);
  }

  public static Scheduler provideConfig(ProvidersModule component) {
    // Each call runs provideMainScheduler again; whether the same Scheduler comes back is up to
    // ProvidersModule. A null one raises NullPointerException.
    return Preconditions.checkNotNull(component.provideMainScheduler());
  }
}

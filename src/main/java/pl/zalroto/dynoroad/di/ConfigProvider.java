package pl.zalroto.dynoroad.di;

import unnamed.Executor2;
import unnamed.Preconditions2;
import unnamed.cdy;

/**
 * Supplies an Executor2 from ProvidersModule.provideMainScheduler, with no holder inputs.
 */
public final class ConfigProvider implements cdy {
  private final ProvidersModule component;

  public ConfigProvider(ProvidersModule component) {
    this.component = component;
  }

  @Override
  public Object d() {
    return get();
  }

  public Executor2 get() {
    return provideConfig(component);
  }

  public static ConfigProvider create(ProvidersModule component) {
    return new ConfigProvider(component);
  }

  /**
   * Same return type as the IO and network providers, so the module method called here is what
   * tells them apart.
   */
  public static Executor2 provideConfig(ProvidersModule component) {
    return Preconditions2.checkNotNull(component.provideMainScheduler());
  }
}

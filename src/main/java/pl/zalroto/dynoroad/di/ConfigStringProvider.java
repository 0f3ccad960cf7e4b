package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.cdy;

/**
 * Has no holder inputs. Every get() just calls NetworkModule.getBaseUrl.
 */
public final class ConfigStringProvider implements cdy {
  private final NetworkModule component;

  public ConfigStringProvider(NetworkModule component) {
    this.component = component;
  }

  @Override
  public Object d() {
    return get();
  }

  public String get() {
    return provideConfigString(component);
  }

  public static ConfigStringProvider create(NetworkModule component) {
    return new ConfigStringProvider(component);
  }

  /**
   * The result passes checkNotNull before it is returned.
   */
  public static String provideConfigString(NetworkModule component) {
    return Preconditions2.checkNotNull(component.getBaseUrl());
  }
}

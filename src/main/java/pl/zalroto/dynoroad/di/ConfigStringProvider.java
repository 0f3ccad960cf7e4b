/*
 * Exposes NetworkModule.getBaseUrl as an injectable String. It takes no providers, so its only
 * state is the module given to the constructor.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigStringProvider implements Factory {
  private final NetworkModule component;

  public ConfigStringProvider(NetworkModule component) {
    this.component = component;
  }

  public String get() {
    return provideConfigString(component);
  }

  public static ConfigStringProvider create(NetworkModule component) {
    return new ConfigStringProvider(component);
  }

  public static String provideConfigString(NetworkModule component) {
    // A null from getBaseUrl raises NullPointerException instead of being returned.
    return Preconditions.checkNotNull(component.getBaseUrl());
  }
}

/*
 * Supplies a String from NetworkModule.getDensityBucket, computed from Android Resources taken
 * from the injected provider. The Resources come from another factory, so a null or failing
 * Resources lookup stops the call before the module runs.
 */
package pl.zalroto.dynoroad.di;

import android.content.res.Resources;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StringResourceProvider implements Factory {
  private final NetworkModule component;

  private final Provider<Resources> resources;

  public StringResourceProvider(NetworkModule component, Provider<Resources> resources) {
    this.component = component;
    this.resources = resources;
  }

  public String get() {
    // The provider is read per call, so each get passes freshly resolved Resources to the module.
    return provideString(component, resources.get());
  }

  public static StringResourceProvider create(NetworkModule component,
      Provider<Resources> resources) {
    return new StringResourceProvider(component, resources);
  }

  public static String provideString(NetworkModule component, Resources resources) {
    // A null from getDensityBucket raises NullPointerException instead of an empty result.
    return Preconditions.checkNotNull(component.getDensityBucket(resources));
  }
}

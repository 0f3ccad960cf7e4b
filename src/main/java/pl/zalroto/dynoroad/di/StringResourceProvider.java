package pl.zalroto.dynoroad.di;

import android.content.res.Resources;

import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Supplies a String by calling NetworkModule.getDensityBucket with Resources that are read on
 * every get().
 */
public final class StringResourceProvider implements cdy {
  private final NetworkModule component;

  private final ckq<Resources> resources;

  public StringResourceProvider(NetworkModule component, ckq<Resources> resources) {
    this.component = component;
    this.resources = resources;
  }

  @Override
  public Object d() {
    return get();
  }

  public String get() {
    return provideString(component, resources.d());
  }

  public static StringResourceProvider create(NetworkModule component,
      ckq<Resources> resources) {
    return new StringResourceProvider(component, resources);
  }

  /**
   * The value passes checkNotNull before any dependent receives it.
   */
  public static String provideString(NetworkModule component, Resources resources) {
    return Preconditions2.checkNotNull(component.getDensityBucket(resources));
  }
}

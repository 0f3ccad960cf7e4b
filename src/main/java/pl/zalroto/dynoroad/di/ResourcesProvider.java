/*
 * Supplies Android Resources from ProvidersModule.provideResources, given a Context taken from the
 * injected provider instead of a DI container. get resolves the Context and forwards to the static
 * provideResources.
 */
package pl.zalroto.dynoroad.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourcesProvider implements Factory {
  private final ProvidersModule component;

  private final Provider<Context> context;

  public ResourcesProvider(ProvidersModule component, Provider<Context> context) {
    this.component = component;
    this.context = context;
  }

  public Resources get() {
    // The Context is obtained at call time, so the provider is not read while this factory is
    // built.
    return provideResources(component, context.get());
  }

  public static ResourcesProvider create(ProvidersModule component, Provider<Context> context) {
    return new ResourcesProvider(component, context);
  }

  public static Resources provideResources(ProvidersModule component, Context context) {
    // A null from provideResources makes checkNotNull throw NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNull(component.provideResources(context));
  }
}

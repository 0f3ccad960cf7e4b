package pl.zalroto.dynoroad.di;

import android.content.Context;
import android.content.res.Resources;

import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Supplies Resources from ProvidersModule.provideResources. The Context is read from its holder on
 * each get().
 */
public final class ResourcesProvider implements cdy {
  private final ProvidersModule component;

  private final ckq<Context> context;

  public ResourcesProvider(ProvidersModule component, ckq<Context> context) {
    this.component = component;
    this.context = context;
  }

  @Override
  public Object d() {
    return get();
  }

  public Resources get() {
    return provideResources(component, context.d());
  }

  public static ResourcesProvider create(ProvidersModule component, ckq<Context> context) {
    return new ResourcesProvider(component, context);
  }

  /**
   * Static form for an already-resolved Context. The Resources pass checkNotNull before they are
   * returned.
   */
  public static Resources provideResources(ProvidersModule component, Context context) {
    return Preconditions2.checkNotNull(component.provideResources(context));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.ExecutorProvider;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Ties CoreModule's provideUserSession to the cdy contract; keeps only the module and the provider
 * passed in.
 */
public final class CoreModuleProvidesFactory implements cdy {
  private final CoreModule module;

  private final ckq<ens> provider;

  public CoreModuleProvidesFactory(CoreModule module, ckq<ens> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object d() {
    return get();
  }

  /**
   * Nothing is cached here: every call reads provider.d() and asks the module again.
   */
  public ExecutorProvider get() {
    return provideService(module, provider.d());
  }

  public static CoreModuleProvidesFactory create(CoreModule module, ckq<ens> provider) {
    return new CoreModuleProvidesFactory(module, provider);
  }

  /**
   * The module's result goes through Preconditions2.checkNotNull before it is returned.
   */
  public static ExecutorProvider provideService(CoreModule instance, ens kodein) {
    return Preconditions2.checkNotNull(
        instance.provideUserSession(kodein));
  }
}

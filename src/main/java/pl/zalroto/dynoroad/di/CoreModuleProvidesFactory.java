package pl.zalroto.dynoroad.di;

import unnamed.ExecutorProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

/**
 * Ties CoreModule's provideUserSession to the Factory contract; keeps only the module and the provider
 * passed in.
 */
public final class CoreModuleProvidesFactory implements Factory {
  private final CoreModule module;

  private final Provider<DI> provider;

  public CoreModuleProvidesFactory(CoreModule module, Provider<DI> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call reads provider.get() and asks the module again.
   */
  public ExecutorProvider get() {
    return provideService(module, provider.get());
  }

  public static CoreModuleProvidesFactory create(CoreModule module, Provider<DI> provider) {
    return new CoreModuleProvidesFactory(module, provider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull before it is returned.
   */
  public static ExecutorProvider provideService(CoreModule instance, DI kodein) {
    return Preconditions.checkNotNull(
        instance.provideUserSession(kodein));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.BrandSearchViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies BrandSearchViewModel through CoreModule.provideSensorReader. input is read on each
 * get().
 */
public final class ExecutorProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public ExecutorProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public BrandSearchViewModel get() {
    return provideExecutor(module, input.d());
  }

  public static ExecutorProvider create(CoreModule module, ckq<ens> input) {
    return new ExecutorProvider(module, input);
  }

  /**
   * Usable without an instance. The result passes checkNotNull.
   */
  public static BrandSearchViewModel provideExecutor(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideSensorReader(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.ChartPreviewViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies ChartPreviewViewModel through CoreModule.provideAnalytics. input is fetched on each
 * get().
 */
public final class DispatcherProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public DispatcherProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public ChartPreviewViewModel get() {
    return provideDispatcher(module, input.d());
  }

  public static DispatcherProvider create(CoreModule module, ckq<ens> input) {
    return new DispatcherProvider(module, input);
  }

  /**
   * Static form for a resolved input. Nothing is cached here.
   */
  public static ChartPreviewViewModel provideDispatcher(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideAnalytics(input));
  }
}

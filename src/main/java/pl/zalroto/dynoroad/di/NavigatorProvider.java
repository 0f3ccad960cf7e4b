package pl.zalroto.dynoroad.di;

import unnamed.ChangeCarViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies ChangeCarViewModel through CoreModule.provideAuthService. input is resolved when get()
 * runs.
 */
public final class NavigatorProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public NavigatorProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public ChangeCarViewModel get() {
    return provideNavigator(module, input.d());
  }

  public static NavigatorProvider create(CoreModule module, ckq<ens> input) {
    return new NavigatorProvider(module, input);
  }

  /**
   * Static form. Each call reaches the module again.
   */
  public static ChangeCarViewModel provideNavigator(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideAuthService(input));
  }
}

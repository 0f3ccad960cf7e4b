package pl.zalroto.dynoroad.di;

import unnamed.CarDataSource;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CarDataSource through CoreModule.provideBluetoothLink, fetching input on each get().
 */
public final class ErrorHandlerProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public ErrorHandlerProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CarDataSource get() {
    return provideErrorHandler(module, input.d());
  }

  public static ErrorHandlerProvider create(CoreModule module, ckq<ens> input) {
    return new ErrorHandlerProvider(module, input);
  }

  /**
   * Static form for a resolved input. Nothing is cached.
   */
  public static CarDataSource provideErrorHandler(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideBluetoothLink(input));
  }
}

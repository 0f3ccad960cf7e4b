package pl.zalroto.dynoroad.di;

import unnamed.CarSelectionViewModel;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies CarSelectionViewModel through CoreModule.provideLocalStore. The constructor only stores
 * its arguments.
 */
public final class DatabaseProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public DatabaseProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public CarSelectionViewModel get() {
    return provideDatabase(module, input.d());
  }

  public static DatabaseProvider create(CoreModule module, ckq<ens> input) {
    return new DatabaseProvider(module, input);
  }

  /**
   * Static form for a resolved input, with no caching here.
   */
  public static CarSelectionViewModel provideDatabase(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideLocalStore(input));
  }
}

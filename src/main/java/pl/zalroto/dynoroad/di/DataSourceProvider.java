package pl.zalroto.dynoroad.di;

import unnamed.MeasurementsApi2;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies MeasurementsApi2 through NetworkModule.provideDataSource. The constructor only stores
 * its arguments; input is read on each get().
 */
public final class DataSourceProvider implements cdy {
  private final NetworkModule component;

  private final ckq<ens> input;

  public DataSourceProvider(NetworkModule component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public MeasurementsApi2 get() {
    return provideDataSource(component, input.d());
  }

  public static DataSourceProvider create(NetworkModule component, ckq<ens> input) {
    return new DataSourceProvider(component, input);
  }

  /**
   * Usable without an instance when the input is already resolved.
   */
  public static MeasurementsApi2 provideDataSource(NetworkModule component, ens input) {
    return Preconditions2.checkNotNull(component.provideDataSource(input));
  }
}

/*
 * Supplies a MeasurementsApi2 from NetworkModule.provideMeasurementsApi2, passing the DI container
 * the provider returns. The static provideDataSource does the work; get and create are the
 * instance-based entry points.
 */
package pl.zalroto.dynoroad.di;

import unnamed.MeasurementsApi2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class DataSourceProvider implements Factory {
  private final NetworkModule component;

  private final Provider<DI> input;

  public DataSourceProvider(NetworkModule component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public MeasurementsApi2 get() {
    // The container is resolved per call, not once at construction, so each get repeats the module
    // call.
    return provideDataSource(component, input.get());
  }

  public static DataSourceProvider create(NetworkModule component, Provider<DI> input) {
    return new DataSourceProvider(component, input);
  }

  public static MeasurementsApi2 provideDataSource(NetworkModule component, DI input) {
    return Preconditions.checkNotNull(component.provideMeasurementsApi2(input));
  }
}

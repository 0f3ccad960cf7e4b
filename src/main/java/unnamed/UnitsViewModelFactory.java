/*
 * Supplies UnitsViewModel objects for dependency injection from four providers: a Context, a
 * MeasurementUpdateViewModel, an OptionalFactory and Resources. The constructor and create only
 * store the providers. Each get() reads all four providers and passes the values to newInstance,
 * which calls the UnitsViewModel constructor, so every call returns a new view model.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.OptionalFactory;

public final class UnitsViewModelFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<MeasurementUpdateViewModel> measurementUpdateProvider;

  private final Provider<OptionalFactory> optionalFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  public UnitsViewModelFactory(Provider<Context> contextProvider,
      Provider<MeasurementUpdateViewModel> measurementUpdateProvider, Provider<OptionalFactory> optionalFactoryProvider,
      Provider<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.measurementUpdateProvider = measurementUpdateProvider;
    this.optionalFactoryProvider = optionalFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public UnitsViewModel get() {
    // Providers are read left to right in field order; if one throws, the later ones are not read
    // and nothing is built.
    return newInstance(contextProvider.get(), measurementUpdateProvider.get(), optionalFactoryProvider.get(), resourcesProvider.get());
  }

  public static UnitsViewModelFactory create(Provider<Context> contextProvider,
      Provider<MeasurementUpdateViewModel> measurementUpdateProvider, Provider<OptionalFactory> optionalFactoryProvider,
      Provider<Resources> resourcesProvider) {
    return new UnitsViewModelFactory(contextProvider, measurementUpdateProvider, optionalFactoryProvider, resourcesProvider);
  }

  /**
   * Takes resolved values rather than providers, so a caller can build a view model without going
   * through the factory.
   */
  public static UnitsViewModel newInstance(Context context,
      MeasurementUpdateViewModel measurementUpdate, OptionalFactory optionalFactory,
      Resources resources) {
    return new UnitsViewModel(context, measurementUpdate, optionalFactory, resources);
  }
}

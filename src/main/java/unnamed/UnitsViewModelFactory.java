package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.OptionalFactory;

/**
 * Builds a UnitsViewModel from four providers. Every get() call queries each of them and
 * constructs a new view model.
 */
public final class UnitsViewModelFactory implements cdy {
  private final ckq<Context> contextProvider;

  private final ckq<MeasurementUpdateViewModel> measurementUpdateProvider;

  private final ckq<OptionalFactory> optionalFactoryProvider;

  private final ckq<Resources> resourcesProvider;

  /**
   * The argument order is context, measurement update, optional factory, resources. get(),
   * create() and newInstance() must keep this same order.
   */
  public UnitsViewModelFactory(ckq<Context> contextProvider,
      ckq<MeasurementUpdateViewModel> measurementUpdateProvider, ckq<OptionalFactory> optionalFactoryProvider,
      ckq<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.measurementUpdateProvider = measurementUpdateProvider;
    this.optionalFactoryProvider = optionalFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public UnitsViewModel get() {
    // The providers are read left to right in constructor order, once per call.
    return newInstance(contextProvider.d(), measurementUpdateProvider.d(), optionalFactoryProvider.d(), resourcesProvider.d());
  }

  public static UnitsViewModelFactory create(ckq<Context> contextProvider,
      ckq<MeasurementUpdateViewModel> measurementUpdateProvider, ckq<OptionalFactory> optionalFactoryProvider,
      ckq<Resources> resourcesProvider) {
    return new UnitsViewModelFactory(contextProvider, measurementUpdateProvider, optionalFactoryProvider, resourcesProvider);
  }

  public static UnitsViewModel newInstance(Context context,
      MeasurementUpdateViewModel measurementUpdate, OptionalFactory optionalFactory,
      Resources resources) {
    return new UnitsViewModel(context, measurementUpdate, optionalFactory, resources);
  }
}

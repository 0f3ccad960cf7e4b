/*
 * Supplies MeasurementListViewModel objects for dependency injection. get() takes a
 * CurvePainterViewModel from the stored provider and passes it to newInstance, which constructs a
 * new view model each time.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MeasurementListViewModelFactory implements Factory {
  private final Provider<CurvePainterViewModel> provider;

  public MeasurementListViewModelFactory(Provider<CurvePainterViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public MeasurementListViewModel get() {
    return newInstance(provider.get());
  }

  public static MeasurementListViewModelFactory create(Provider<CurvePainterViewModel> provider) {
    return new MeasurementListViewModelFactory(provider);
  }

  /**
   * The CurvePainterViewModel arrives as measurementHighlightViewModel and is the only constructor
   * argument.
   */
  public static MeasurementListViewModel newInstance(
      CurvePainterViewModel measurementHighlightViewModel) {
    return new MeasurementListViewModel(measurementHighlightViewModel);
  }
}

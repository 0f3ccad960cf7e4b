package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MeasurementListViewModel from the provider's value. Every get() call constructs a new
 * view model.
 */
public final class MeasurementListViewModelFactory implements Factory {
  private final Provider<MeasurementHighlightViewModel> provider;

  public MeasurementListViewModelFactory(Provider<MeasurementHighlightViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public MeasurementListViewModel get() {
    return newInstance(provider.get());
  }

  public static MeasurementListViewModelFactory create(Provider<MeasurementHighlightViewModel> provider) {
    return new MeasurementListViewModelFactory(provider);
  }

  public static MeasurementListViewModel newInstance(
      MeasurementHighlightViewModel measurementHighlightViewModel) {
    return new MeasurementListViewModel(measurementHighlightViewModel);
  }
}

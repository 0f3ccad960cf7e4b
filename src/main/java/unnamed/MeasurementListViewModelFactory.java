package unnamed;

/**
 * Builds a MeasurementListViewModel from the provider's value. Every get() call constructs a new
 * view model.
 */
public final class MeasurementListViewModelFactory implements cdy {
  private final ckq<MeasurementHighlightViewModel> provider;

  public MeasurementListViewModelFactory(ckq<MeasurementHighlightViewModel> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both give the same result.
   */
  @Override
  public Object d() {
    return get();
  }

  public MeasurementListViewModel get() {
    return newInstance(provider.d());
  }

  public static MeasurementListViewModelFactory create(ckq<MeasurementHighlightViewModel> provider) {
    return new MeasurementListViewModelFactory(provider);
  }

  public static MeasurementListViewModel newInstance(
      MeasurementHighlightViewModel measurementHighlightViewModel) {
    return new MeasurementListViewModel(measurementHighlightViewModel);
  }
}

package unnamed;

/**
 * Builds a PerformanceViewModel from the provider's list view model. Every get() call constructs a
 * new one.
 */
public final class PerformanceViewModelFactory implements cdy {
  private final ckq<PerformanceListViewModel> provider;

  public PerformanceViewModelFactory(ckq<PerformanceListViewModel> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get().
   */
  @Override
  public Object d() {
    return get();
  }

  public PerformanceViewModel get() {
    return newInstance(provider.d());
  }

  public static PerformanceViewModelFactory create(ckq<PerformanceListViewModel> provider) {
    return new PerformanceViewModelFactory(provider);
  }

  public static PerformanceViewModel newInstance(PerformanceListViewModel performanceListViewModel) {
    return new PerformanceViewModel(performanceListViewModel);
  }
}

/*
 * Supplies PerformanceViewModel objects for dependency injection, each wrapping one
 * PerformanceListViewModel taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PerformanceViewModelFactory implements Factory {
  private final Provider<PerformanceListViewModel> provider;

  public PerformanceViewModelFactory(Provider<PerformanceListViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get().
   */
  public PerformanceViewModel get() {
    // Reads the provider on each call and passes its value to newInstance, so every call returns a
    // new view model.
    return newInstance(provider.get());
  }

  public static PerformanceViewModelFactory create(Provider<PerformanceListViewModel> provider) {
    return new PerformanceViewModelFactory(provider);
  }

  /**
   * Builds the view model from a list view model already in hand.
   */
  public static PerformanceViewModel newInstance(PerformanceListViewModel performanceListViewModel) {
    return new PerformanceViewModel(performanceListViewModel);
  }
}

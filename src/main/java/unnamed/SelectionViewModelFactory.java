/*
 * Supplies SelectionViewModel objects for dependency injection, each built from one
 * OptionalProgressViewModel taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectionViewModelFactory implements Factory {
  private final Provider<OptionalProgressViewModel> provider;

  public SelectionViewModelFactory(Provider<OptionalProgressViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public SelectionViewModel get() {
    // The provider is read on every call and its value is handed to newInstance, so each call
    // constructs a new view model.
    return newInstance(provider.get());
  }

  public static SelectionViewModelFactory create(Provider<OptionalProgressViewModel> provider) {
    return new SelectionViewModelFactory(provider);
  }

  /**
   * Callable directly when an OptionalProgressViewModel is already available.
   */
  public static SelectionViewModel newInstance(OptionalProgressViewModel optionalProgressViewModel) {
    return new SelectionViewModel(optionalProgressViewModel);
  }
}

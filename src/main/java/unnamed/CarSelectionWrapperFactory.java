/*
 * Supplies CarSelectionWrapper objects for dependency injection: get() takes one
 * CarSelectionViewModel from the stored provider and wraps it through newInstance, which gives a
 * new wrapper on every call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSelectionWrapperFactory implements Factory {
  private final Provider<CarSelectionViewModel> provider;

  public CarSelectionWrapperFactory(Provider<CarSelectionViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both return the same kind of object.
   */
  public CarSelectionWrapper get() {
    return newInstance(provider.get());
  }

  public static CarSelectionWrapperFactory create(Provider<CarSelectionViewModel> provider) {
    return new CarSelectionWrapperFactory(provider);
  }

  /**
   * Builds the wrapper directly from a view model already in hand, without a provider.
   */
  public static CarSelectionWrapper newInstance(CarSelectionViewModel carSelectionViewModel) {
    return new CarSelectionWrapper(carSelectionViewModel);
  }
}

/*
 * Supplies MeasurementProgressWrapper objects for dependency injection, each wrapping one
 * MeasurementProgressPresenter that get() takes from the stored provider and passes to
 * newInstance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MeasurementProgressWrapperFactory implements Factory {
  private final Provider<MeasurementProgressPresenter> provider;

  public MeasurementProgressWrapperFactory(Provider<MeasurementProgressPresenter> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public MeasurementProgressWrapper get() {
    // The provider is read again on every call, so a new wrapper is built each time around
    // whatever presenter the provider returns.
    return newInstance(provider.get());
  }

  public static MeasurementProgressWrapperFactory create(Provider<MeasurementProgressPresenter> provider) {
    return new MeasurementProgressWrapperFactory(provider);
  }

  public static MeasurementProgressWrapper newInstance(
      MeasurementProgressPresenter measurementProgressPresenter) {
    return new MeasurementProgressWrapper(measurementProgressPresenter);
  }
}

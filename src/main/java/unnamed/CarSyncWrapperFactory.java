/*
 * Supplies CarSyncWrapper objects for dependency injection, each built around one CarSyncStatus
 * taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSyncWrapperFactory implements Factory {
  private final Provider<CarSyncStatus> provider;

  public CarSyncWrapperFactory(Provider<CarSyncStatus> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get().
   */
  public CarSyncWrapper get() {
    // Reads the provider on every call and passes the value to newInstance, so each call returns a
    // new wrapper.
    return newInstance(provider.get());
  }

  public static CarSyncWrapperFactory create(Provider<CarSyncStatus> provider) {
    return new CarSyncWrapperFactory(provider);
  }

  public static CarSyncWrapper newInstance(CarSyncStatus carSyncStatus) {
    return new CarSyncWrapper(carSyncStatus);
  }
}

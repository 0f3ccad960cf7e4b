/*
 * Supplies MeasurementSyncWrapper objects for dependency injection, each built around one
 * MeasurementSyncWatcher from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MeasurementSyncWrapperFactory implements Factory {
  private final Provider<MeasurementSyncWatcher> provider;

  public MeasurementSyncWrapperFactory(Provider<MeasurementSyncWatcher> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public MeasurementSyncWrapper get() {
    // Reads the provider on each call and hands the watcher to newInstance, which constructs a new
    // wrapper.
    return newInstance(provider.get());
  }

  public static MeasurementSyncWrapperFactory create(Provider<MeasurementSyncWatcher> provider) {
    return new MeasurementSyncWrapperFactory(provider);
  }

  /**
   * Also callable directly when a watcher is already available.
   */
  public static MeasurementSyncWrapper newInstance(MeasurementSyncWatcher measurementSyncWatcher) {
    return new MeasurementSyncWrapper(measurementSyncWatcher);
  }
}

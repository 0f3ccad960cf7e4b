/*
 * Supplies PerformanceSyncWrapper objects for dependency injection, each built around one
 * PerformanceSyncWatcher taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PerformanceSyncWrapperFactory implements Factory {
  private final Provider<PerformanceSyncWatcher> provider;

  public PerformanceSyncWrapperFactory(Provider<PerformanceSyncWatcher> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get(), so both give the same result.
   */
  public PerformanceSyncWrapper get() {
    // The provider is read on every call and its value goes to newInstance, so every call
    // constructs a new wrapper.
    return newInstance(provider.get());
  }

  public static PerformanceSyncWrapperFactory create(Provider<PerformanceSyncWatcher> provider) {
    return new PerformanceSyncWrapperFactory(provider);
  }

  /**
   * Callable directly with a watcher already in hand, bypassing the provider.
   */
  public static PerformanceSyncWrapper newInstance(PerformanceSyncWatcher performanceSyncWatcher) {
    return new PerformanceSyncWrapper(performanceSyncWatcher);
  }
}

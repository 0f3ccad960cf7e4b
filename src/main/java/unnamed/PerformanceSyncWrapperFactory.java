package unnamed;

/**
 * Builds a PerformanceSyncWrapper from the provider's watcher. Every get() call constructs a new
 * wrapper.
 */
public final class PerformanceSyncWrapperFactory implements cdy {
  private final ckq<PerformanceSyncWatcher> provider;

  public PerformanceSyncWrapperFactory(ckq<PerformanceSyncWatcher> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both give the same result.
   */
  @Override
  public Object d() {
    return get();
  }

  public PerformanceSyncWrapper get() {
    return newInstance(provider.d());
  }

  public static PerformanceSyncWrapperFactory create(ckq<PerformanceSyncWatcher> provider) {
    return new PerformanceSyncWrapperFactory(provider);
  }

  public static PerformanceSyncWrapper newInstance(PerformanceSyncWatcher performanceSyncWatcher) {
    return new PerformanceSyncWrapper(performanceSyncWatcher);
  }
}

package unnamed;

/**
 * Builds a MeasurementSyncWrapper from the provider's watcher. Every get() call constructs a new
 * wrapper.
 */
public final class MeasurementSyncWrapperFactory implements cdy {
  private final ckq<MeasurementSyncWatcher> provider;

  public MeasurementSyncWrapperFactory(ckq<MeasurementSyncWatcher> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both give the same result.
   */
  @Override
  public Object d() {
    return get();
  }

  public MeasurementSyncWrapper get() {
    return newInstance(provider.d());
  }

  public static MeasurementSyncWrapperFactory create(ckq<MeasurementSyncWatcher> provider) {
    return new MeasurementSyncWrapperFactory(provider);
  }

  public static MeasurementSyncWrapper newInstance(MeasurementSyncWatcher measurementSyncWatcher) {
    return new MeasurementSyncWrapper(measurementSyncWatcher);
  }
}

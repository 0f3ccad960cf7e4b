package unnamed;

/**
 * Builds a CarSyncWrapper from the provider's value. Every get() call constructs a new wrapper.
 */
public final class CarSyncWrapperFactory implements cdy {
  private final ckq<CarSyncStatus> provider;

  public CarSyncWrapperFactory(ckq<CarSyncStatus> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get().
   */
  @Override
  public Object d() {
    return get();
  }

  public CarSyncWrapper get() {
    return newInstance(provider.d());
  }

  public static CarSyncWrapperFactory create(ckq<CarSyncStatus> provider) {
    return new CarSyncWrapperFactory(provider);
  }

  public static CarSyncWrapper newInstance(CarSyncStatus carSyncStatus) {
    return new CarSyncWrapper(carSyncStatus);
  }
}

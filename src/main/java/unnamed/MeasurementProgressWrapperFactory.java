package unnamed;

/**
 * Builds a MeasurementProgressWrapper around the provider's presenter. Every get() call constructs
 * a new wrapper.
 */
public final class MeasurementProgressWrapperFactory implements cdy {
  private final ckq<MeasurementProgressPresenter> provider;

  public MeasurementProgressWrapperFactory(ckq<MeasurementProgressPresenter> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both give the same result.
   */
  @Override
  public Object d() {
    return get();
  }

  public MeasurementProgressWrapper get() {
    return newInstance(provider.d());
  }

  public static MeasurementProgressWrapperFactory create(ckq<MeasurementProgressPresenter> provider) {
    return new MeasurementProgressWrapperFactory(provider);
  }

  public static MeasurementProgressWrapper newInstance(
      MeasurementProgressPresenter measurementProgressPresenter) {
    return new MeasurementProgressWrapper(measurementProgressPresenter);
  }
}

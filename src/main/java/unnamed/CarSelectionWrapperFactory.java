package unnamed;

/**
 * Builds a CarSelectionWrapper from the provider's value. Every get() call constructs a new
 * wrapper.
 */
public final class CarSelectionWrapperFactory implements cdy {
  private final ckq<CarSelectionViewModel> provider;

  public CarSelectionWrapperFactory(ckq<CarSelectionViewModel> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both return the same kind of object.
   */
  @Override
  public Object d() {
    return get();
  }

  public CarSelectionWrapper get() {
    return newInstance(provider.d());
  }

  public static CarSelectionWrapperFactory create(ckq<CarSelectionViewModel> provider) {
    return new CarSelectionWrapperFactory(provider);
  }

  public static CarSelectionWrapper newInstance(CarSelectionViewModel carSelectionViewModel) {
    return new CarSelectionWrapper(carSelectionViewModel);
  }
}

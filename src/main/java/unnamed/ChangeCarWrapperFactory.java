package unnamed;

/**
 * Builds a ChangeCarWrapper from the provider's value. Every get() call constructs a new wrapper.
 */
public final class ChangeCarWrapperFactory implements cdy {
  private final ckq<ChangeCarViewModel> provider;

  public ChangeCarWrapperFactory(ckq<ChangeCarViewModel> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get().
   */
  @Override
  public Object d() {
    return get();
  }

  public ChangeCarWrapper get() {
    return newInstance(provider.d());
  }

  public static ChangeCarWrapperFactory create(ckq<ChangeCarViewModel> provider) {
    return new ChangeCarWrapperFactory(provider);
  }

  public static ChangeCarWrapper newInstance(ChangeCarViewModel changeCarViewModel) {
    return new ChangeCarWrapper(changeCarViewModel);
  }
}

package unnamed;

/**
 * Builds a SelectionViewModel from the provider's value. Every get() call constructs a new view
 * model.
 */
public final class SelectionViewModelFactory implements cdy {
  private final ckq<OptionalProgressViewModel> provider;

  public SelectionViewModelFactory(ckq<OptionalProgressViewModel> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get(), so both give the same result.
   */
  @Override
  public Object d() {
    return get();
  }

  public SelectionViewModel get() {
    return newInstance(provider.d());
  }

  public static SelectionViewModelFactory create(ckq<OptionalProgressViewModel> provider) {
    return new SelectionViewModelFactory(provider);
  }

  public static SelectionViewModel newInstance(OptionalProgressViewModel optionalProgressViewModel) {
    return new SelectionViewModel(optionalProgressViewModel);
  }
}

package unnamed;

/**
 * Builds an ItemsViewModel from the provider's store. Every get() call constructs a new view
 * model.
 */
public final class ItemsViewModelFactory implements cdy {
  private final ckq<FilteredCarStore> provider;

  public ItemsViewModelFactory(ckq<FilteredCarStore> provider) {
    this.provider = provider;
  }

  /**
   * d() only delegates to get().
   */
  @Override
  public Object d() {
    return get();
  }

  public ItemsViewModel get() {
    return newInstance(provider.d());
  }

  public static ItemsViewModelFactory create(ckq<FilteredCarStore> provider) {
    return new ItemsViewModelFactory(provider);
  }

  public static ItemsViewModel newInstance(FilteredCarStore filteredCarStore) {
    return new ItemsViewModel(filteredCarStore);
  }
}

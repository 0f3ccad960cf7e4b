/*
 * Supplies ItemsViewModel objects for dependency injection, each built from one FilteredCarStore
 * taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemsViewModelFactory implements Factory {
  private final Provider<FilteredCarStore> provider;

  public ItemsViewModelFactory(Provider<FilteredCarStore> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get().
   */
  public ItemsViewModel get() {
    return newInstance(provider.get());
  }

  public static ItemsViewModelFactory create(Provider<FilteredCarStore> provider) {
    return new ItemsViewModelFactory(provider);
  }

  /**
   * Usable without the factory when a FilteredCarStore is already in hand; it always constructs a
   * new view model.
   */
  public static ItemsViewModel newInstance(FilteredCarStore filteredCarStore) {
    return new ItemsViewModel(filteredCarStore);
  }
}

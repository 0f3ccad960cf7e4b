/*
 * Dagger factory that builds a new CarModelsFacade from the CarDataSource its provider supplies on
 * each get(); create() only wraps the provider, and newInstance() does the construction for
 * callers already holding a source.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocaleStoreFactory implements Factory<CarModelsFacade> {
  private final Provider<CarDataSource> sourceProvider;

  public LocaleStoreFactory(Provider<CarDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CarModelsFacade get() {
    return newInstance(sourceProvider.get());
  }

  public static LocaleStoreFactory create(Provider<CarDataSource> sourceProvider) {
    return new LocaleStoreFactory(sourceProvider);
  }

  public static CarModelsFacade newInstance(CarDataSource source) {
    return new CarModelsFacade(source);
  }
}

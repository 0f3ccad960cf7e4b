/*
 * Supplies ChangeCarWrapper objects for dependency injection, each wrapping one ChangeCarViewModel
 * taken from the stored provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeCarWrapperFactory implements Factory {
  private final Provider<ChangeCarViewModel> provider;

  public ChangeCarWrapperFactory(Provider<ChangeCarViewModel> provider) {
    this.provider = provider;
  }

  /**
   * get() only delegates to get().
   */
  public ChangeCarWrapper get() {
    // Passes the provider's value to newInstance, so each call yields a new wrapper around
    // whatever view model the provider returns.
    return newInstance(provider.get());
  }

  public static ChangeCarWrapperFactory create(Provider<ChangeCarViewModel> provider) {
    return new ChangeCarWrapperFactory(provider);
  }

  public static ChangeCarWrapper newInstance(ChangeCarViewModel changeCarViewModel) {
    return new ChangeCarWrapper(changeCarViewModel);
  }
}

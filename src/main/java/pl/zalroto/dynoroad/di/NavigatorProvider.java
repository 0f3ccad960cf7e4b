/*
 * Supplies a ChangeCarViewModel from CoreModule.provideAuthService, called with the DI container
 * from the injected provider. get resolves the container and forwards to the static
 * provideNavigator.
 */
package pl.zalroto.dynoroad.di;

import unnamed.ChangeCarViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class NavigatorProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public NavigatorProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public ChangeCarViewModel get() {
    return provideNavigator(module, input.get());
  }

  public static NavigatorProvider create(CoreModule module, Provider<DI> input) {
    return new NavigatorProvider(module, input);
  }

  public static ChangeCarViewModel provideNavigator(CoreModule module, DI input) {
    // If provideAuthService returns null, checkNotNull throws NullPointerException rather than
    // passing null along.
    return Preconditions.checkNotNull(module.provideAuthService(input));
  }
}

/*
 * Supplies a CarDataSource from CoreModule.provideBluetoothLink, given the DI container from the
 * injected provider. get resolves the container and delegates to the static provideErrorHandler.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CarDataSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ErrorHandlerProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public ErrorHandlerProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public CarDataSource get() {
    return provideErrorHandler(module, input.get());
  }

  public static ErrorHandlerProvider create(CoreModule module, Provider<DI> input) {
    return new ErrorHandlerProvider(module, input);
  }

  public static CarDataSource provideErrorHandler(CoreModule module, DI input) {
    // If provideBluetoothLink returns null, checkNotNull throws NullPointerException to whoever
    // called get or provideErrorHandler.
    return Preconditions.checkNotNull(module.provideBluetoothLink(input));
  }
}

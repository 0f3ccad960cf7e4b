/*
 * Supplies a DriveSystemTranslatorHolder from CoreModule.provideTelemetry, called with the DI
 * container the injected provider yields. get is a thin wrapper over the static provideValidator.
 */
package pl.zalroto.dynoroad.di;

import unnamed.DriveSystemTranslatorHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ValidatorProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public ValidatorProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public DriveSystemTranslatorHolder get() {
    // Each get reads the container anew and calls provideTelemetry again; no instance is cached
    // here.
    return provideValidator(module, input.get());
  }

  public static ValidatorProvider create(CoreModule module, Provider<DI> input) {
    return new ValidatorProvider(module, input);
  }

  public static DriveSystemTranslatorHolder provideValidator(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideTelemetry(input));
  }
}

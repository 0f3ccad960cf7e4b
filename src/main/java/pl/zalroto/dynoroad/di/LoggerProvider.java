/*
 * Supplies a HwAuthSteps from CoreModule.provideCalibration, called with the DI container the
 * provider yields. get forwards to the static provideLogger, which performs the call and null
 * check.
 */
package pl.zalroto.dynoroad.di;

import unnamed.HwAuthSteps;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class LoggerProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public LoggerProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public HwAuthSteps get() {
    return provideLogger(module, input.get());
  }

  public static LoggerProvider create(CoreModule module, Provider<DI> input) {
    return new LoggerProvider(module, input);
  }

  public static HwAuthSteps provideLogger(CoreModule module, DI input) {
    // A null from provideCalibration raises NullPointerException instead of being handed on.
    return Preconditions.checkNotNull(module.provideCalibration(input));
  }
}

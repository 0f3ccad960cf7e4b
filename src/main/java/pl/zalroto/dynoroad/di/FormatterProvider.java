/*
 * Supplies a WheelSpeedViewModel from CoreModule.provideGpsSource, fed with the DI container from
 * the injected provider. The static provideFormatter does the call and the null check that get
 * reuses.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import unnamed.WheelSpeedViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class FormatterProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public FormatterProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public WheelSpeedViewModel get() {
    return provideFormatter(module, input.get());
  }

  public static FormatterProvider create(CoreModule module, Provider<DI> input) {
    return new FormatterProvider(module, input);
  }

  public static WheelSpeedViewModel provideFormatter(CoreModule module, DI input) {
    // checkNotNull makes a null from provideGpsSource fail with NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideGpsSource(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.CalibrationCardLeftViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

/**
 * Supplies a CalibrationCardLeftViewModel from CoreModule.provideDeviceInfo, called with the DI
 * container from the injected provider. get resolves the container and forwards to the static
 * provideScheduler.
 */
public final class SchedulerProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public SchedulerProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public CalibrationCardLeftViewModel get() {
    return provideScheduler(module, input.get());
  }

  public static SchedulerProvider create(CoreModule module, Provider<DI> input) {
    return new SchedulerProvider(module, input);
  }

  public static CalibrationCardLeftViewModel provideScheduler(CoreModule module, DI input) {
    // If provideDeviceInfo returns null, checkNotNull throws NullPointerException to whoever
    // called get or provideScheduler.
    return Preconditions.checkNotNull(module.provideDeviceInfo(input));
  }
}

/*
 * Supplies a ValuePredicate over Float values from CoreModule.providePressureSensor, passing the
 * DI container obtained from the injected provider. get and the static provideMeasurement return
 * the same result for the same module and container.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class MeasurementProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public MeasurementProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public com.welvevia.dynoroad.core.utils.ValuePredicate<Float> get() {
    // The container is fetched on each call and nothing is cached, so every get reaches
    // providePressureSensor again.
    return provideMeasurement(module, input.get());
  }

  public static MeasurementProvider create(CoreModule module, Provider<DI> input) {
    return new MeasurementProvider(module, input);
  }

  public static com.welvevia.dynoroad.core.utils.ValuePredicate<Float> provideMeasurement(
      CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.providePressureSensor(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies a ValuePredicate<Float> through CoreModule.providePressureSensor, reading input on
 * every get().
 */
public final class MeasurementProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public MeasurementProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public com.welvevia.dynoroad.core.utils.ValuePredicate<Float> get() {
    return provideMeasurement(module, input.d());
  }

  public static MeasurementProvider create(CoreModule module, ckq<ens> input) {
    return new MeasurementProvider(module, input);
  }

  /**
   * The declared type argument is Float. The result passes checkNotNull before it is returned.
   */
  public static com.welvevia.dynoroad.core.utils.ValuePredicate<Float> provideMeasurement(
      CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.providePressureSensor(input));
  }
}

package pl.zalroto.dynoroad.di;

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator;

import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies a NormalizationTranslator from NetworkModule. Each get() reads input again and calls
 * the module again; any reuse of instances is up to the module.
 */
public final class NormalizationTranslatorProvider implements cdy {
  private final NetworkModule component;

  private final ckq<ens> input;

  public NormalizationTranslatorProvider(NetworkModule component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public NormalizationTranslator get() {
    return provideNormalizationTranslator(component, input.d());
  }

  public static NormalizationTranslatorProvider create(
      NetworkModule component,
      ckq<ens> input) {
    return new NormalizationTranslatorProvider(component, input);
  }

  /**
   * The module's result passes checkNotNull before it is returned.
   */
  public static NormalizationTranslator provideNormalizationTranslator(NetworkModule component,
      ens input) {
    return Preconditions2.checkNotNull(component.provideNormalizationTranslator(input));
  }
}

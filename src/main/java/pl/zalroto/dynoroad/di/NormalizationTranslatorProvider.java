/*
 * Supplies a NormalizationTranslator from NetworkModule.provideNormalizationTranslator, fed with
 * the DI container the injected provider returns. The static provideNormalizationTranslator holds
 * the module call and null check, and get only resolves the container and forwards to it.
 */
package pl.zalroto.dynoroad.di;

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class NormalizationTranslatorProvider implements Factory {
  private final NetworkModule component;

  private final Provider<DI> input;

  public NormalizationTranslatorProvider(NetworkModule component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public NormalizationTranslator get() {
    // The provider is read on each get, not at construction, so a container that is not yet ready
    // is not touched when this object is built.
    return provideNormalizationTranslator(component, input.get());
  }

  public static NormalizationTranslatorProvider create(
      NetworkModule component,
      Provider<DI> input) {
    return new NormalizationTranslatorProvider(component, input);
  }

  public static NormalizationTranslator provideNormalizationTranslator(NetworkModule component,
      DI input) {
    // A null translator from the module raises NullPointerException here.
    return Preconditions.checkNotNull(component.provideNormalizationTranslator(input));
  }
}

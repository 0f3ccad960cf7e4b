/*
 * Supplies a MeasurementRefresher from CoreModule.provideRunRecorder, given the DI container from
 * the injected provider. get resolves the container and delegates to the static
 * provideImageLoader.
 */
package pl.zalroto.dynoroad.di;

import unnamed.MeasurementRefresher;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class ImageLoaderProvider implements Factory {
  private final CoreModule module;

  private final Provider<DI> input;

  public ImageLoaderProvider(CoreModule module, Provider<DI> input) {
    this.module = module;
    this.input = input;
  }

  public MeasurementRefresher get() {
    // Each get reads the container anew and calls the module again; this class stores no result
    // between calls.
    return provideImageLoader(module, input.get());
  }

  public static ImageLoaderProvider create(CoreModule module, Provider<DI> input) {
    return new ImageLoaderProvider(module, input);
  }

  public static MeasurementRefresher provideImageLoader(CoreModule module, DI input) {
    return Preconditions.checkNotNull(module.provideRunRecorder(input));
  }
}

package pl.zalroto.dynoroad.di;

import unnamed.MeasurementRefresher;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies MeasurementRefresher through CoreModule.provideRunRecorder, reading input on every
 * get().
 */
public final class ImageLoaderProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public ImageLoaderProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public MeasurementRefresher get() {
    return provideImageLoader(module, input.d());
  }

  public static ImageLoaderProvider create(CoreModule module, ckq<ens> input) {
    return new ImageLoaderProvider(module, input);
  }

  /**
   * Usable without an instance. The result passes checkNotNull.
   */
  public static MeasurementRefresher provideImageLoader(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideRunRecorder(input));
  }
}

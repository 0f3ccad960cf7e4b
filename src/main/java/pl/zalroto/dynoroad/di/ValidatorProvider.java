package pl.zalroto.dynoroad.di;

import unnamed.DriveSystemTranslatorHolder;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies DriveSystemTranslatorHolder through CoreModule.provideTelemetry. input is read on every
 * get().
 */
public final class ValidatorProvider implements cdy {
  private final CoreModule module;

  private final ckq<ens> input;

  public ValidatorProvider(CoreModule module, ckq<ens> input) {
    this.module = module;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public DriveSystemTranslatorHolder get() {
    return provideValidator(module, input.d());
  }

  public static ValidatorProvider create(CoreModule module, ckq<ens> input) {
    return new ValidatorProvider(module, input);
  }

  /**
   * Callable without an instance when input is already resolved. The result passes checkNotNull.
   */
  public static DriveSystemTranslatorHolder provideValidator(CoreModule module, ens input) {
    return Preconditions2.checkNotNull(module.provideTelemetry(input));
  }
}

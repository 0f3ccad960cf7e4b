/*
 * Supplies a CalibrationSettingsViewModel by calling DiProvider.provideApiClient with the DI
 * container from the injected provider. get resolves the container and forwards to the static
 * provideCache, which carries the null check.
 */
package pl.zalroto.dynoroad.di;

import unnamed.CalibrationSettingsViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import org.kodein.di.DI;

public final class CacheProvider implements Factory {
  private final DiProvider component;

  private final Provider<DI> input;

  /**
   * Only stores its arguments; neither the module nor the container is touched until get runs.
   */
  public CacheProvider(DiProvider component, Provider<DI> input) {
    this.component = component;
    this.input = input;
  }

  public CalibrationSettingsViewModel get() {
    return provideCache(component, input.get());
  }

  public static CacheProvider create(DiProvider component, Provider<DI> input) {
    return new CacheProvider(component, input);
  }

  public static CalibrationSettingsViewModel provideCache(DiProvider component, DI input) {
    return Preconditions.checkNotNull(component.provideApiClient(input));
  }
}

/*
 * Dagger factory that makes a new CalibrationSettingsFacade around the SettingsService from its
 * provider on every get(); create() only wraps the provider, and newInstance() runs the same
 * construction for a caller that already holds a service.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<CalibrationSettingsFacade> {
  private final Provider<SettingsService> sourceProvider;

  public SettingsStoreFactory(Provider<SettingsService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CalibrationSettingsFacade get() {
    return newInstance(sourceProvider.get());
  }

  public static SettingsStoreFactory create(Provider<SettingsService> sourceProvider) {
    return new SettingsStoreFactory(sourceProvider);
  }

  public static CalibrationSettingsFacade newInstance(SettingsService source) {
    return new CalibrationSettingsFacade(source);
  }
}

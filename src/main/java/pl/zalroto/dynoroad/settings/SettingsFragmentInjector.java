/*
 * Fills a SettingsFragment's gpsRequester and tokenStore fields through two separate static
 * setters. Each is a plain assignment, so their order does not matter.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.GpsRequester;
import unnamed.TokenStoreRx;

public final class SettingsFragmentInjector {
  public static void injectSettingsRepository(SettingsFragment instance,
      GpsRequester settingsRepository) {
    instance.gpsRequester = settingsRepository;
  }

  public static void injectPreferences(SettingsFragment instance,
      TokenStoreRx preferences) {
    instance.tokenStore = preferences;
  }
}

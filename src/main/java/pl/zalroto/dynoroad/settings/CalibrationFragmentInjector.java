/*
 * Assigns a TokenStoreRx to a CalibrationFragment's presenter field, overwriting any earlier
 * value.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.TokenStoreRx;

public final class CalibrationFragmentInjector {
  public static void injectPreferences(CalibrationFragment instance,
      TokenStoreRx preferences) {
    instance.presenter = preferences;
  }
}

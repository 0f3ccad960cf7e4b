/*
 * Sets a MeasurementFragment's eventManager field to the given TokenStoreRx, replacing its
 * previous value.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.TokenStoreRx;

public final class MeasurementFragmentInjector {
  public static void injectPreferences(MeasurementFragment instance,
      TokenStoreRx preferences) {
    instance.eventManager = preferences;
  }
}

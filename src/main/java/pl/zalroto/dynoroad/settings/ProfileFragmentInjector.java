/*
 * Assigns a TokenStoreRx to a ProfileFragment's presenter field, replacing any value it held.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.TokenStoreRx;

public final class ProfileFragmentInjector {
  public static void injectPreferences(ProfileFragment instance,
      TokenStoreRx preferences) {
    instance.presenter = preferences;
  }
}

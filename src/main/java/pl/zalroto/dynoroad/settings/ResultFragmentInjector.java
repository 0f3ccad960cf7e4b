/*
 * Two independent static setters store a NormalizationIndexMapper and a TokenStoreRx in a
 * ResultFragment's fields. Each overwrites the old value and accepts null unchecked.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.NormalizationIndexMapper;
import unnamed.TokenStoreRx;

public final class ResultFragmentInjector {
  public static void injectResultRepository(ResultFragment instance,
      NormalizationIndexMapper normalizationRepository) {
    instance.normalizationRepository = normalizationRepository;
  }

  public static void injectPreferences(ResultFragment instance,
      TokenStoreRx preferences) {
    instance.presenter = preferences;
  }
}

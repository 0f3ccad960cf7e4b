/*
 * Assigns a LocalizedStringProvider to a LanguageDialogFragment's languageNames field, replacing
 * any value already set.
 */
package pl.zalroto.dynoroad.settings.dialogs;

import unnamed.LocalizedStringProvider;

public final class LanguageDialogFragmentInjector {
  public static void injectLanguageManager(LanguageDialogFragment instance,
      LocalizedStringProvider languageManager) {
    instance.languageNames = languageManager;
  }
}

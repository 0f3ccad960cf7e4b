package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Returns LocaleListCompat.wrap/create applied to the configuration's locales, choosing the lookup by SDK level.
 */
public final class LocaleHelper {
  public static LocaleListCompat forConfiguration(Configuration config) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return LocaleListCompat.wrap(Api24Impl.getLocales(config));
    } else {
      // In API < 24 LocaleList doesn't exist so fallback to singular locale.
      return LocaleListCompat.create(new Locale[] {config.locale});
    }
  }

  /**
   * LocaleList is referenced only inside this nested class, which is reached only when SDK_INT is
   * at least 24.
   */
  static class Api24Impl {
    static LocaleList getLocales(Configuration config) {
      return config.getLocales();
    }
  }
}

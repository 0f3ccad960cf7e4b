/*
 * Indexed access to a list of locales, plus the underlying wrapped object.
 */
package unnamed;

import java.util.Locale;

interface LocaleListApi {
  Locale get(int index);

  Object unwrap();
}

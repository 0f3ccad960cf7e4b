/*
 * Turns language keys into strings through LanguageMapper resource names, and turns ISO 639-1
 * codes into language ids.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

class LocalizedStringProvider(
        private val context: Context,
        private val coreTranslator: LanguageMapper,
        private val resources: Resources
) {
    fun getLocalizedString(key: Int): String {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // NotFoundException.
        return resources.getString(
                resources.getIdentifier(coreTranslator.languageName(key),
                        "string",
                        context.packageName))
    }

    fun getLanguageId(languageIso6391Code: String): Int? {
        return coreTranslator.languageIndex(languageIso6391Code)
    }
}

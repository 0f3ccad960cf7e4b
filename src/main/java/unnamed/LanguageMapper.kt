/*
 * Maps seven two-letter language codes to fixed indices 0 to 6 and back. Subclasses use the same
 * index order to supply locales and display names.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

abstract class LanguageMapper(
        protected val mAbort: AbortHandler
) {
    protected companion object

    /**
     * An unknown code returns null, so callers must handle a missing index.
     */
    fun languageIndex(languageIso6391Code: String): Int? {
        return when(languageIso6391Code) {
            "en" -> 0
            "pl" -> 1
            "it" -> 2
            "es" -> 3
            "fr" -> 4
            "de" -> 5
            "zh" -> 6
            else -> null
        }
    }

    /**
     * This is the inverse of languageIndex for 0 to 6. Any other index goes to mAbort.abort().
     */
    fun languageCode(languageIndex: Int): String {
        return when(languageIndex) {
            0 -> "en"
            1 -> "pl"
            2 -> "it"
            3 -> "es"
            4 -> "fr"
            5 -> "de"
            6 -> "zh"
            else -> mAbort.abort()
        }
    }

    abstract fun localeForCode(languageCode: String): Any
    abstract fun localeAt(languageIndex: Int): Any

    abstract fun languageName(languageIndex: Int): String

}

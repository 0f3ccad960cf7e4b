/*
 * Supplies java.util.Locale values and name keys for the language indices in LanguageMapper. The
 * base class abstract methods return these locales typed as Any.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import java.util.Locale

class LocaleProvider(
        abort: AbortHandler
) : LanguageMapper(abort) {
    /**
     * Uses the same index order as LanguageMapper, and an out-of-range index aborts.
     */
    override fun languageName(languageIndex: Int): String {
        return when(languageIndex) {
            0 -> "english"
            1 -> "polish"
            2 -> "italian"
            3 -> "spanish"
            4 -> "french"
            5 -> "german"
            6 -> "simplified_chinese"
            else -> mAbort.abort()
        }
    }

    override fun localeForCode(languageCode: String): Any {
        return parseLocale(languageCode)
    }

    override fun localeAt(languageIndex: Int): Any {
        return indexToLocale(languageIndex)
    }

    /**
     * "pl", "es" and unknown codes fall through to Locale(code), so every input yields a locale,
     * unlike languageIndex.
     */
    fun parseLocale(languageIso6391Code: String): Locale {
        return when(languageIso6391Code) {
            "en" -> Locale.ENGLISH
            "it" -> Locale.ITALIAN
            "fr" -> Locale.FRENCH
            "de" -> Locale.GERMAN
            "zh" -> Locale.SIMPLIFIED_CHINESE
            else -> Locale(languageIso6391Code)
        }
    }

    /**
     * An out-of-range index falls back to ENGLISH, whereas languageCode and languageName abort.
     */
    fun indexToLocale(languageIndex: Int): Locale {
        return when(languageIndex) {
            0 -> Locale.ENGLISH
            1 -> Locale("pl")
            2 -> Locale.ITALIAN
            3 -> Locale("es")
            4 -> Locale.FRENCH
            5 -> Locale.GERMAN
            6 -> Locale.SIMPLIFIED_CHINESE
            else -> Locale.ENGLISH
        }
    }
}

package com.welvevia.dynoroad.core.utils

/**
 * Search-text helpers.
 */
object StringUtils {
    /**
     * Trims the search text; a blank text becomes null, so the search returns every entry.
     */
    fun normalize(text: String): String? = text.trim().nullIfBlank()
}

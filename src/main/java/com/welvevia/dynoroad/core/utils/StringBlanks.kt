package com.welvevia.dynoroad.core.utils

/**
 * Returns null for a blank text, the text itself otherwise.
 */
fun String.nullIfBlank(): String? = ifBlank { null }

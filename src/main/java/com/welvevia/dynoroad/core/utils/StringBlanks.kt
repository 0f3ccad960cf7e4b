package com.welvevia.dynoroad.core.utils

/**
 * Returns null for a blank text, the text itself otherwise.
 */
fun String.nullIfBlank(): String? = ifBlank { null }

/**
 * A text that a validation rule accepts as content: not blank.
 */
fun isValidString(value: String): Boolean = value.isNotBlank()

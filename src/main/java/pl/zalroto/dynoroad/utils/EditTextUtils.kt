/*
 * Parses an EditText's trimmed text as a number, giving zero when it cannot be parsed.
 */
package pl.zalroto.dynoroad.utils

import android.widget.EditText

fun EditText.getIntValue() = text.toString().trim().toIntOrZero()

fun EditText.getFloatValue() = text.toString().trim().toFloatOrZero()

/*
 * Builds an InputFilter that accepts an edit only if the resulting text is a positive integer with
 * no leading zero and at most maxDigits digits.
 */
package pl.zalroto.dynoroad.utils

import android.text.InputFilter
import android.text.Spanned

internal object MaxDigitsInputFilter {

    internal fun maxDigits(maxDigits: Int) = InputFilter { source, start, end, dest, dstart, dend ->
        filter(maxDigits, source, start, end, dest, dstart, dend)
    }

    private fun filter(
        maxDigits: Int,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rebuilds the full text as it would read after the edit.
        val resultingText = ("" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(
            dend,
            dest.length
        ))
        // Returning null keeps the edit and an empty string rejects it. For example, with
        // maxDigits 3, "120" passes, while "0" and "1200" fail.
        return resultingText.matches("^[1-9][0-9]{0,${maxDigits - 1}}${'$'}".toRegex()).let { matches ->
            if (matches) null else ""
        }
    }

}

/*
 * Adjusts the TextInputLayout that encloses a TextInputEditText, found by calling its private
 * getTextInputLayout through reflection. The helpers either hide the hint on focus or keep the
 * suffix visible.
 */
package pl.zalroto.dynoroad.view

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The hint becomes empty while the field is focused or holds text, and is originalHint otherwise;
 * this replaces any earlier focus listener, including the one from forceShowSuffix.
 */
fun TextInputEditText.hideHintIfFocused(originalHint: String) = setOnFocusChangeListener { _, hasFocus ->
    findTextInputLayout()?.hint = (if (hasFocus || text.isNullOrEmpty().not()) {
        null
    } else {
        originalHint
    }) ?: ""
}

fun TextInputEditText.forceShowSuffix() {
    showSuffixText()
    setOnFocusChangeListener { _, _ ->
        postDelayed({
            showSuffixText()
        }, 0L)
    }
}

private fun TextInputEditText.findTextInputLayout(): TextInputLayout? = javaClass
    .getDeclaredMethod("getTextInputLayout")
    .apply { isAccessible = true }
    .run {
        try {
            invoke(this@findTextInputLayout) as TextInputLayout?
        } finally {
            isAccessible = false
        }
    }

private fun TextInputEditText.showSuffixText() {
    findTextInputLayout()?.suffixTextView?.visibility = View.VISIBLE
}

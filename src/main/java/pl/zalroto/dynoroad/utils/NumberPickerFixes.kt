package pl.zalroto.dynoroad.utils

import android.text.InputFilter
import android.widget.EditText
import android.widget.NumberPicker

/**
 * NumberPicker shows the raw value instead of the formatter's text until the first scroll, because
 * the filters on its input field reject the formatted text. Dropping those filters lets the
 * formatted value show at once.
 */
object NumberPickerFixes {
    fun resetPickerInput(picker: NumberPicker) {
        for (index in 0 until picker.childCount) {
            (picker.getChildAt(index) as? EditText)?.filters = arrayOf<InputFilter>()
        }
    }
}

fun NumberPicker.resetPickerInput() = NumberPickerFixes.resetPickerInput(this)

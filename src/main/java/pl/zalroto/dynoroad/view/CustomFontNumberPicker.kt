/*
 * Styles the number picker's text field as it is added. Both addView overloads pass each new child
 * to setFont. setFont applies the semibold font, a 15 dp size and the primaryText colour only when
 * the child is an EditText, and leaves other children untouched.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import pl.zalroto.dynoroad.R

class CustomFontNumberPicker : NumberPicker {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        setFont(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        setFont(child)
    }

    private fun setFont(view: View) {
        if (view is EditText) {
            view.apply {
                typeface = ResourcesCompat.getFont(view.context, R.font.semibold)
                // COMPLEX_UNIT_DIP scales the size with screen density but not with the user's
                // font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
                setTextColor(ContextCompat.getColor(view.context, R.color.primaryText))
            }
        }
    }

    companion object
}

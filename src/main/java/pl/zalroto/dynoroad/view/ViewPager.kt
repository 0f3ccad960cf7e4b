/*
 * Extends ViewPager so that its height matches its tallest child and it ignores all touch input,
 * so pages change only through code.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class ViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : androidx.viewpager.widget.ViewPager(context, attrs) {

    // Sizes the pager to its tallest child
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // UNSPECIFIED height lets each child report its natural height whatever the parent's
            // limit is.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

            if(child.measuredHeight > maxChildHeight) { maxChildHeight = child.measuredHeight }

        }

        // With no children, or only zero-height ones, the parent's spec is kept. Children of 120
        // and 300 px give EXACTLY 300.
        val inHeight = if (maxChildHeight == 0) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, inHeight)

    }

// SWIPING IS DISABLED
    override fun onInterceptTouchEvent(event: MotionEvent?) = false
    override fun onTouchEvent(event: MotionEvent?) = false

}

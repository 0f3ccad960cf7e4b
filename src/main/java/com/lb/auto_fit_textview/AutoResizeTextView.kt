/*
 * Shrinks a TextView's text until it fits the padded content box, searching whole-pixel sizes
 * between minTextSize (12sp by default) and the requested targetTextSize. Setters that change
 * size, caps, typeface or lines, along with text and size changes, call updateTextSize. It
 * computes the available rectangle, and applyTextSize then binary-searches with findBestSize,
 * asking textSizer.fits about each candidate. The result goes to super.setTextSize in pixels, so
 * the overridden setTextSize only records the target. The sizer measures on a copy of the paint,
 * using one text width when maxLines is 1 and a StaticLayout otherwise.
 */
package com.lb.auto_fit_textview

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoResizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyle) {
    private interface TextSizer {
        // Returns -1 if text of the given size fits in availableSpace, 1 otherwise
        fun fits(size: Int, availableSpace: RectF): Int
    }


    /**
     * Both sizes are in pixels: minTextSize is the lowest size returned, and targetTextSize is the
     * upper bound of the search.
     */
    private var minTextSize = 0f
    private var targetTextSize = 0f

    /**
     * Copy of the view's paint, renewed on each re-fit; fits changes its textSize, so the
     * displayed paint is left alone.
     */
    private var textPaint: TextPaint

    /**
     * Kept in step with the line setters; defaultMaxLines (-1) means no line limit.
     */
    private var maxLines = 0

    /**
     * Until init finishes, updateTextSize returns at once, so calls arriving earlier do nothing.
     */
    private var initialized = false

    private var lineSpacingMult = 1.0f
    private var lineSpacingAdd = 0.0f
    private var contentWidth: Int = 0

    /**
     * Available space: left and top stay 0, while right and bottom are set to the content width
     * and height.
     */
    private val textBounds = RectF()

    private val textSizer: TextSizer

    /**
     * Only char1 decides: a line may end after a space or a hyphen.
     */
    fun isBreakBetween(char1: Char, char2: Char): Boolean =
        char1 == ' ' || char1 == '-'

    init {
        // Set the default minimum text size to 12sp;
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, resources.displayMetrics)
        targetTextSize = textSize
        textPaint = TextPaint(paint)


        if (maxLines == 0)
        // no value was assigned during construction
            maxLines = defaultMaxLines

        textSizer = object : TextSizer {

            // This separate rectangle holds the measured text, so it never overwrites the outer
            // available-space bounds.
            val textBounds = RectF()

            override fun fits(size: Int, availableSpace: RectF): Int {

                // Measures the text as displayed, e.g. after an all-caps transformation.
                var s = if (transformationMethod != null)
                    transformationMethod.getTransformation(text, this@AutoResizeTextView).toString()
                else
                    text.toString()

                textBounds.apply {
                    getTextPaint(this@AutoResizeTextView).textSize = size.toFloat()
                }


                val maxLines = getMaxLinesOf(this@AutoResizeTextView)
                // One line: the height is a single fontSpacing and the width is the unwrapped text
                // width.
                if (maxLines == 1) {
                    textBounds.bottom = getTextPaint(this@AutoResizeTextView).fontSpacing
                    textBounds.right = getTextPaint(this@AutoResizeTextView).measureText(s)
                }else {
                    // Wraps at contentWidth with the view's spacing and padding, using the builder
                    // on API 23+ and the constructor on older versions.
                    val layout = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) StaticLayout.Builder.obtain(s, 0, s.length, getTextPaint(this@AutoResizeTextView), getContentWidth(this@AutoResizeTextView))
                            .setLineSpacing(getLineSpacingAdd(this@AutoResizeTextView), getLineSpacingMult(this@AutoResizeTextView))
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setIncludePad(true)
                            .build()
                    else StaticLayout(s, getTextPaint(this@AutoResizeTextView), getContentWidth(this@AutoResizeTextView),
                        Layout.Alignment.ALIGN_NORMAL, getLineSpacingMult(this@AutoResizeTextView), getLineSpacingAdd(this@AutoResizeTextView), true)
                    // With a line limit set, a layout with too many lines fails; with -1, only the
                    // bounds decide.
                    if(getMaxLinesOf(this@AutoResizeTextView) != defaultMaxLines && layout.lineCount > getMaxLinesOf(this@AutoResizeTextView)) return 1
                    textBounds.bottom = layout.height.toFloat()
                    var maxWidth = -1
                    for (i in 0 until layout.lineCount) {
                        val lineEnd = layout.getLineEnd(i)
                        // Every line but the last must break after a space or hyphen, so "hello
                        // world" may wrap after "hello ", but "wor|ld" fails this size.
                        if (i < layout.lineCount - 1 && lineEnd > 0 && !isBreakBetween(s[lineEnd-1],s[lineEnd])) return 1

                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i))
                            maxWidth = layout.getLineRight(i).toInt() - layout.getLineLeft(i).toInt()
                    }

                    textBounds.right = maxWidth.toFloat()
                }
                // Moves the text bounds to the origin so that contains compares only width and
                // height against availableSpace.
                textBounds.offsetTo(0f,0f)
                return if (availableSpace.contains(textBounds)) -1 else 1
            }
        }


        initialized = true
    }


    /**
     * Caps and typeface change glyph widths, so the text is fitted again.
     */
    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        updateTextSize()
    }


    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        updateTextSize()
    }

    /**
     * Records the target only; the displayed size comes from the search.
     */
    override fun setTextSize(size: Float) {
        targetTextSize = size
        updateTextSize()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLines = maxlines
        updateTextSize()
    }

    /**
     * Returns the mirrored value, which is -1 when no limit is set.
     */
    override fun getMaxLines(): Int = maxLines


    override fun setSingleLine() {
        super.setSingleLine()
        maxLines = 1
        updateTextSize()
    }


    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        // false restores the no-limit value.
        maxLines = if (singleLine)
            1
        else
            defaultMaxLines
        updateTextSize()
    }


    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLines = lines
        updateTextSize()
    }


    /**
     * Converts any unit to pixels, using system resources if there is no context.
     */
    override fun setTextSize(unit: Int, size: Float) {
        // Get the context related to this widget
        val c = context

        // Get the context's resources
        val r: Resources

        if (c == null)
            r = Resources.getSystem()
        else
            r = c.resources

        targetTextSize = TypedValue.applyDimension(unit, size, r.displayMetrics) // Set the up-scaled text size
        updateTextSize()
    }


    /**
     * This does not re-fit; the new spacing applies at the next updateTextSize.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        lineSpacingMult = mult
        lineSpacingAdd = add
    }


    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        updateTextSize()
    }


    private fun updateTextSize() {
        if (!initialized)
        // Do not update the text size before fields are initialized
            return

        // Truncated to whole pixels, e.g. a density of 2.625 gives 31.5, which becomes 31.
        val startSize = minTextSize.toInt()

        // Compound paddings include drawables, so the text gets only what remains.
        val heightLimit = measuredHeight - compoundPaddingBottom - compoundPaddingTop
        contentWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Before the first measure the width is 0; onSizeChanged triggers the fit later.
        if (contentWidth <= 0)
            return

        textPaint = TextPaint(paint)
        with(textBounds) {
            right = contentWidth.toFloat()
            bottom = heightLimit.toFloat()
        }

        applyTextSize(startSize)

    }


    private fun applyTextSize(minTextSize: Int) {
        val textSize =
            findBestSize(minTextSize, targetTextSize.toInt(), textSizer, textBounds)
        // Calls super so that targetTextSize keeps the requested value.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }


    /**
     * Example with start 10, end 20: if 17 fits and 18 doesn't, 14 fits, 17 fits, 18 fails and 17
     * is returned. If nothing fits, start is returned. If start ≥ end, start is returned without
     * any test.
     */
    private fun findBestSize(start: Int, end: Int, sizeTester: TextSizer, availableSpace: RectF): Int {

        var lastBest = start
        var lo = start
        var hi = end - 1
        var mid: Int

        while (lo <= hi) {
            // The unsigned shift gives the right midpoint even if lo + hi overflows Int.
            mid = (lo + hi).ushr(1)

            val midValCmp = sizeTester.fits(mid, availableSpace)

            if (midValCmp < 0) {
                lastBest = lo
                lo = mid + 1
            } else if (midValCmp > 0) {
                hi = mid - 1
                lastBest = hi.coerceAtLeast(start)
            } else return mid
        }
        return lastBest
    }


    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        updateTextSize()
    }


    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight)
            updateTextSize()
    }

    companion object {

        /**
         * Sentinel for no line limit, used by setSingleLine(false) and the sizer.
         */
        val defaultMaxLines: Int
            get() = -1

        /**
         * Accessors that let the sizer read the view's private state.
         */
        private fun getTextPaint(view: AutoResizeTextView) = view.textPaint
        private fun getMaxLinesOf(view: AutoResizeTextView): Int = view.maxLines
        private fun getContentWidth(view:AutoResizeTextView): Int = view.contentWidth
        private fun getLineSpacingAdd(view: AutoResizeTextView): Float = view.lineSpacingAdd
        private fun getLineSpacingMult(view: AutoResizeTextView): Float = view.lineSpacingMult
        
    }
}

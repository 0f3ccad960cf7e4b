/*
 * Adds font, layout and stop helpers to RtlMarqueeView. They reach its inner HorizontalScrollView
 * by id and its private text view and scroll-scheduling fields by reflection. Fonts are loaded
 * from resources and set on the private text view. stopMarquee cancels the scroll view's pending
 * runnable on its handler before calling setLooping.
 */
package pl.zalroto.dynoroad.view

import android.os.Handler
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.FontRes
import com.shacharsoftware.rtlmarqueeview.RtlMarqueeView
import pl.zalroto.dynoroad.R
import androidx.core.content.res.ResourcesCompat as FontLoader

fun RtlMarqueeView.applyBodyFont() = setTypefaceFromResource(this, R.font.saira_regular)

fun RtlMarqueeView.applyHeadingFont() = setTypefaceFromResource(this, 2131296261)

fun RtlMarqueeView.applyCaptionFont() = setTypefaceFromResource(this, R.font.saira_semibold)

fun RtlMarqueeView.requestScrollLayout() = scrollView.requestLayout()

fun RtlMarqueeView.resetScrollWidth() {
    // Builds fresh RelativeLayout params with wrap-content width and the old height, so any
    // margins or rules on the previous params are lost.
    scrollView.run { layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutParams.height) }
}

fun RtlMarqueeView.stopMarquee() {
    scrollView.run {
        // getDeclaredField looks only at the scroll view's runtime class and throws
        // NoSuchFieldException if the field is not declared there.
        val handlerField = javaClass.getDeclaredField("handler")
            .apply { isAccessible = true }
        val runnableField = javaClass.getDeclaredField("runnable")
            .apply { isAccessible = true }

        (handlerField.get(this) as Handler)
            .removeCallbacks(runnableField.get(this) as Runnable)

        handlerField.isAccessible = false
        runnableField.isAccessible = false
    }
    setLooping(true)
}

/**
 * The !! throws when the layout has no view with id sv.
 */
private val RtlMarqueeView.scrollView: HorizontalScrollView
    get() = findViewById<HorizontalScrollView>(R.id.sv)!!

/**
 * Reads the private field "textView" of RtlMarqueeView as a TextView and returns whatever action returns.
 */
private fun <T> RtlMarqueeView.withTextView(action: TextView.() -> T): T =
    RtlMarqueeView::class.java.getDeclaredField("textView")
        .apply { isAccessible = true }
        .run { (get(this@withTextView) as TextView).action().also { isAccessible = false } }

private fun setTypefaceFromResource(v: RtlMarqueeView, @FontRes fontResId: Int) = v.withTextView {
    typeface = FontLoader.getFont(v.context, fontResId)
}

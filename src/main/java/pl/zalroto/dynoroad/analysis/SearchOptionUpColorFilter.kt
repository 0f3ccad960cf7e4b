/*
 * Applies each received color int as the wrapped image view's color filter.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.ImageView

internal class SearchOptionUpColorFilter(private val imageView: ImageView) : (Int) -> Unit {

    override fun invoke(color: Int) {
        imageView.setColorFilter(color)
    }
}

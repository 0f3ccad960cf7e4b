/*
 * An Int callback that applies the given color as the ImageView's color filter.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.ImageView

class ImageColorFilterSetter(
    private val imageView: ImageView
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        imageView.setColorFilter(color)
    }
}

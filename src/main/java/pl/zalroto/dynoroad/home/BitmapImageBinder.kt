/*
 * Shows each received bitmap in the header binding's image view; invoke passes it through
 * setBitmap to setImageBitmap on that view.
 */
package pl.zalroto.dynoroad.home

import android.graphics.Bitmap
import kotlin.jvm.functions.Function1
import unnamed.HeaderBinding

internal class BitmapImageBinder(
    private val binding: HeaderBinding
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        setBitmap(bitmap)
    }

    private fun setBitmap(bitmap: Bitmap) {
        binding.image.setImageBitmap(bitmap)
    }
}

/*
 * Stateless callback that recycles every bitmap it receives, so that bitmap must not be drawn
 * again.
 */
package pl.zalroto.dynoroad.home

import android.graphics.Bitmap
import kotlin.jvm.functions.Function1

internal object BitmapRecycler: Function1<Bitmap, Unit> {

    override fun invoke(bitmap: Bitmap) {
        bitmap.recycle()
    }
}

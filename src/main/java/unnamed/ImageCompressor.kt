package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks an image file into the app's cache directory, keeping its aspect ratio so it fits in the
 * requested size, and writes it in the requested format.
 */
object ImageCompressor {

    class Options {
        internal var maxWidth = 612
        internal var maxHeight = 816
        internal var format = Bitmap.CompressFormat.JPEG

        fun resize(width: Int, height: Int) {
            maxWidth = width
            maxHeight = height
        }

        fun outputFormat(format: Bitmap.CompressFormat) {
            this.format = format
        }
    }

    fun compress(context: Context, imageFile: File, configure: Options.() -> Unit): File {
        val options = Options().apply(configure)

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.path, bounds)

        // Power-of-two subsampling first, so the decoded bitmap is never much larger than needed.
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= options.maxWidth &&
                bounds.outHeight / (sampleSize * 2) >= options.maxHeight) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(imageFile.path,
                BitmapFactory.Options().apply { inSampleSize = sampleSize })

        val scale = minOf(1f, options.maxWidth.toFloat() / decoded.width,
                options.maxHeight.toFloat() / decoded.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1),
                    (decoded.height * scale).toInt().coerceAtLeast(1), true)
        } else {
            decoded
        }

        val target = File(context.cacheDir, "compressed_" + imageFile.name)
        FileOutputStream(target).use { scaled.compress(options.format, 100, it) }
        if (scaled !== decoded) {
            scaled.recycle()
        }
        decoded.recycle()
        return target
    }
}

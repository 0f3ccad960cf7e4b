/*
 * Static wrappers that let Java callers put Size and SizeF values into a Bundle by delegating to
 * the Bundle's own put methods.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleUtils {

    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) = bundle.putSize(key, size)

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, size: SizeF?) = bundle.putSizeF(key, size)
}

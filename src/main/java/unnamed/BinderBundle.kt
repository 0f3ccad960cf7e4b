package unnamed

import android.os.Bundle
import android.os.IBinder

/**
 * Utility for attaching binder instances to bundles.
 */
internal object BinderBundle {
    /**
     * Lets Java callers call BinderBundle.putBinder directly. A null binder is stored under the
     * key as given.
     */
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}

/*
 * Returns the activity's full screen height in pixels, choosing the platform API by SDK level, and
 * exposes it as an Activity property.
 */
package pl.zalroto.dynoroad.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

internal fun getScreenHeight(activity: Activity) = when {
    // On API 31 and above, the current window bounds give the height.
    Build.VERSION_CODES.S <= Build.VERSION.SDK_INT -> {
        val windowMetrics = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .currentWindowMetrics
        windowMetrics.bounds.height()
    }
    else -> {
        val display: Display
        when {
            Build.VERSION_CODES.R <= Build.VERSION.SDK_INT -> {
                display = activity.display!!
            }
            else -> {
                @Suppress("DEPRECATION")
                display = activity.windowManager.defaultDisplay
            }
        }
        val displayMetrics = DisplayMetrics()
        // getRealMetrics reports the real display size without subtracting system decoration
        // areas.
        @Suppress("DEPRECATION")
        display.getRealMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

/**
 * JvmName gives Java callers a distinct getter name.
 */
@get:JvmName("activityScreenHeight")
val Activity.screenHeight: Int get() = getScreenHeight(this)

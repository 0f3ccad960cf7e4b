/*
 * Logs a Firebase screen_view event that passes the same name as both the screen class and the
 * screen name.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object ScreenViewLogger {
    @JvmStatic
    fun logScreenView(context: Context, screenName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The capacity matches the two parameters put.
        val params = Bundle(2).apply {
            putString("screen_class", screenName)
            putString("screen_name", screenName)
        }
        firebaseAnalytics.logEvent("screen_view", params)
    }
}

package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard shown for the activity's focused view (or its window when nothing has
 * focus).
 */
object KeyboardHelper {
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = (activity.currentFocus ?: activity.window.decorView).windowToken
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}

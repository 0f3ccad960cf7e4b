package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Extension forms of KeyboardHelper.hideKeyboard for the screens.
 */
fun Activity.hideKeyboard() {
    KeyboardHelper.hideKeyboard(this)
}

/**
 * Does nothing once the fragment is detached from its activity.
 */
fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

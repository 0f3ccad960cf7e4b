/*
 * Creates the authorization time-out dialog and hands it to showSafely on the given fragment
 * manager with a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationTimeOutDialogFragment

object AuthorizationTimeOutDialogs {
    fun show(fragmentManager: FragmentManager) {
        AuthorizationTimeOutDialogFragment.create()
                .showSafely(fragmentManager, "authorization_time_out_warning_dialog_tag")
    }
}

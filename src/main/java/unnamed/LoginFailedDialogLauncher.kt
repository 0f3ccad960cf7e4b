/*
 * Creates a login-failed warning dialog carrying the given message text and shows it on the
 * FragmentManager under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.login.dialogs.LoginFailedWarningDialogFragment

object LoginFailedDialogLauncher {
    fun show(fragmentManager: FragmentManager, message: String) =
            LoginFailedWarningDialogFragment.create(message).show(fragmentManager, "login_failed_warning_dialog_tag")
}

/*
 * Creates a login dialog fragment and shows it on the given FragmentManager under the tag
 * login_dialog_tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.login.dialogs.LoginDialogFragment

object LoginDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            LoginDialogFragment.create().show(fragmentManager, "login_dialog_tag")
}

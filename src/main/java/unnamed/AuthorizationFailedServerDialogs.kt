/*
 * Builds the dialog for an authorization failure caused by the server and hands it to showSafely
 * with a fixed fragment tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueServerDialogFragment

object AuthorizationFailedServerDialogs {
    fun show(fragmentManager: FragmentManager) {
        AuthorizationFailedDueServerDialogFragment.newInstance()
                .showSafely(fragmentManager, "authorization_failed_due_server_dialog_tag")
    }
}

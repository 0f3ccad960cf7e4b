/*
 * Creates the authorizing dialog and hands it to showSafely on the given manager under a fixed
 * tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragment

object AuthorizingDialogs {
    fun show(fragmentManager: FragmentManager) {
        AuthorizingDialogFragment.create()
                .showSafely(fragmentManager, "authorizing_dialog_tag")
    }
}

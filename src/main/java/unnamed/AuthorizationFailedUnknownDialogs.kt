/*
 * Builds the dialog for an authorization failure of unknown cause and hands it to showSafely with
 * a fixed fragment tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueUnknownProblemDialogFragment

object AuthorizationFailedUnknownDialogs {
    fun show(fragmentManager: FragmentManager) {
        AuthorizationFailedDueUnknownProblemDialogFragment.newInstance()
                .showSafely(fragmentManager, "authorization_failed_due_unknown_problem_dialog_tag")
    }
}

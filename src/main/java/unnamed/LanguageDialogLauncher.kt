/*
 * Shows the language dialog, built without arguments, under a fixed tag for FragmentManager
 * lookups.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.LanguageDialogFragment

object LanguageDialogLauncher {
    fun show(fragmentManager: FragmentManager) {
        LanguageDialogFragment.newInstance()
                .show(fragmentManager, "language_dialog_tag")
    }
}

/*
 * Opens the default-gear dialog preset to value, under a fixed tag for later FragmentManager
 * lookup.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DefaultGearDialogFragment

object DefaultGearDialogLauncher {
    fun show(fragmentManager: FragmentManager, value: Int) {
        DefaultGearDialogFragment.create(value)
                .show(fragmentManager, "default_gear_dialog_tag")
    }
}

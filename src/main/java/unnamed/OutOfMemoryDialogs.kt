/*
 * Creates the out-of-memory failure dialog and hands it to showSafely with a fixed fragment tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.OutOfMemoryFailureDialogFragment

object OutOfMemoryDialogs {
    fun show(fragmentManager: FragmentManager) {
        OutOfMemoryFailureDialogFragment.create()
                .showSafely(fragmentManager, "out_of_memory_failure_dialog_tag")
    }
}

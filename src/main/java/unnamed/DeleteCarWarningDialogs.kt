package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.DeleteCarWarningDialogFragment

object DeleteCarWarningDialogs {
    /** Without a car: the warning for the results that belong to no car. */
    fun show(fragmentManager: FragmentManager) {
        DeleteCarWarningDialogFragment.newInstance(null).showSafely(fragmentManager, "delete_car_warning_dialog_tag")
    }
}

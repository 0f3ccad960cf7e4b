/*
 * Shows the no-internet warning dialog through the given FragmentManager under a fixed tag, which
 * can later be used to find the fragment.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.common.dialogs.NoInternetConnectionWarningDialogFragment

object NoInternetDialogHelper {

    fun show(fragmentManager: FragmentManager) {
        NoInternetConnectionWarningDialogFragment
                .newInstance()
                .show(fragmentManager, "no_internet_connection_warning_dialog_tag")
    }

}

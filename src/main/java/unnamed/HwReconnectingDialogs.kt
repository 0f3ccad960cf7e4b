/*
 * Shows a new HwReconnectingDialogFragment on the given manager under a fixed tag and returns that
 * same fragment to the caller.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import pl.zalroto.dynoroad.view.dialogs.HwReconnectingDialogFragment

object HwReconnectingDialogs {

    fun show(fragmentManager: FragmentManager): DialogFragment {
        val fragment = HwReconnectingDialogFragment.newInstance()

        fragment.show(fragmentManager, TAG)

        return fragment
    }

    private val TAG = "hw_reconnecting_dialog_tag"

}

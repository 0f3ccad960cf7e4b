package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import pl.zalroto.dynoroad.view.dialogs.HwReconnectingDialogFragment

/**
 * Shown when reconnecting to the device has failed; the same device dialog as HwReconnectingDialogs
 * (its button asks the host to retry), kept under its own tag.
 */
object ConnectionLostDialogs {

    fun show(fragmentManager: FragmentManager): DialogFragment {
        val fragment = HwReconnectingDialogFragment.newInstance()

        fragment.show(fragmentManager, TAG)

        return fragment
    }

    private const val TAG = "connection_lost_dialog_tag"
}

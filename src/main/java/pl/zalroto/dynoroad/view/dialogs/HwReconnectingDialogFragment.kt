/*
 * Shows a progress dialog with a transparent background whose title, when tapped, asks the parent
 * fragment to retry through Callback and closes the dialog.
 */
package pl.zalroto.dynoroad.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.ProgressBinding

class HwReconnectingDialogFragment : BaseDialogFragment<ProgressBinding>() {

    override fun getScreenName(): String = "HwReconnectingDialogFragment"

    override fun createBinding(inflater: LayoutInflater): ProgressBinding = ProgressBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        (binding!! as ProgressBinding).pgProgress.setRoundStrokeCaps()
        (binding!! as ProgressBinding).tvTitle.setOnClickListener {
            (parentFragment as Callback).onRetry()
            // Plain dismiss, unlike dismissAllowingStateLoss, must run before the host saves its
            // state.
            this@HwReconnectingDialogFragment.dismiss()
        }
    }

    /**
     * Uses binding!!, so binding must still be set when the view is destroyed; the listener is
     * cleared before super runs.
     */
    override fun onDestroyView() {
        (binding!! as ProgressBinding).tvTitle.setOnClickListener(null)
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = HwReconnectingDialogFragment()
    }

    interface Callback {
        fun onRetry()
    }

}

/*
 * Warns about a nonnormalized measurement and passes the user's choice to the parent fragment
 * through WarningListener. Two views act as dismiss and proceed buttons. Each handler closes the
 * dialog and then calls the matching listener method, and does nothing if the parent lacks the
 * interface. Touches outside the dialog don't cancel it, and the listeners are cleared in
 * onDestroyView.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.LinearFrameBinding

class NonnormalizedMeasurementWarningDialogFragment: BaseDialogFragment<LinearFrameBinding>() {

    override fun getScreenName(): String = "NonnormalizedMeasurementWarningDialogFragment"

    interface WarningListener {
        fun onDismissWarning()
        fun onProceedWarning()
    }

    companion object {
        fun newInstance(): NonnormalizedMeasurementWarningDialogFragment {
            return NonnormalizedMeasurementWarningDialogFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater): LinearFrameBinding {
        return LinearFrameBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // An outside tap can't close the dialog, so it isn't taken as either answer.
        dialog.setCanceledOnTouchOutside(false)

        binding!!.title.setOnClickListener(this::onDismissClicked)
        binding!!.tvSubtitle.setOnClickListener(this::onProceedClicked)

        return dialog
    }

    private fun onDismissClicked(view: View) {
        val host = parentFragment

        // Without a WarningListener parent the click is ignored and the dialog stays open.
        if (host is WarningListener) {
            dismiss()
            host.onDismissWarning()
        }
    }

    private fun onProceedClicked(view: View) {
        val host = parentFragment

        if (host is WarningListener) {
            dismiss()
            host.onProceedWarning()
        }
    }

    override fun show(manager: FragmentManager, fragmentName: String?) {
        showSafely(manager, fragmentName)
    }

    override fun onDestroyView() {
        binding?.title?.setOnClickListener(null)
        binding?.tvSubtitle?.setOnClickListener(null)

        super.onDestroyView()
    }
}

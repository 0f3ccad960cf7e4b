/*
 * Shows a transparent dialog whose content view, when tapped, notifies the parent fragment through
 * Callback and then closes the dialog.
 */
package pl.zalroto.dynoroad.login.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ShapeViewBinding

internal class PromoDialogFragment :
    BaseDialogFragment<ShapeViewBinding>() {

    override fun createBinding(inflater: LayoutInflater): ShapeViewBinding {
        return ShapeViewBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val window = window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            binding!!.content.setOnClickListener(this@PromoDialogFragment::onConfirmClicked)
        }
    }

    /**
     * parentFragment is cast without a check, so the dialog must be shown as a child of a fragment
     * implementing Callback, otherwise the tap throws before dismiss.
     */
    private fun onConfirmClicked(view: View) {
        (parentFragment as Callback).onCancelled()
        dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    /**
     * Safe calls let teardown proceed even when binding is already null.
     */
    override fun onDestroyView() {
        binding?.content?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName(): String = "PromoDialogFragment"

    /**
     * Implemented by the parent fragment; onCancelled is invoked on the content tap, before the
     * dialog dismisses.
     */
    interface Callback {
        fun onCancelled()
    }

    companion object {
        fun create(): PromoDialogFragment = PromoDialogFragment()
    }

}

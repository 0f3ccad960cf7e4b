/*
 * Shows an out-of-memory failure dialog that cannot be closed by tapping outside it. Both its
 * button (priceText) and the back key ask a Callback2 parent to retry. The button also dismisses
 * the dialog, but only when the parent implements Callback2. The back key only notifies and does
 * not dismiss. Showing goes through showSafely instead of the default show.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ShapeImageFourTextBinding

class OutOfMemoryFailureDialogFragment : BaseDialogFragment<ShapeImageFourTextBinding>() {

    interface Callback2 {

        fun onRetryRequested()
    }

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    private fun inflateBinding(
        inflater: LayoutInflater
    ) = ShapeImageFourTextBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(this))

        binding!!.priceText.setOnClickListener {
            onRetryClick2()
        }
        return dialog
    }

    override fun getScreenName() = "OutOfMemoryFailureDialogFragment"

    /**
     * When the parent is not Callback2, the tap does nothing at all, and the dialog stays open.
     */
    private fun onRetryClick2() {
        (parentFragment as? Callback2)?.let {
            it.onRetryRequested()
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun onDestroyView() {
        // Safe calls are used here because binding may already be null at this point.
        binding?.priceText?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onBackKeyPressed() {
        (parentFragment as? Callback2)?.onRetryRequested()
    }

    companion object {
        fun create() = OutOfMemoryFailureDialogFragment()
    }
}

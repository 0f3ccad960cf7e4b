/*
 * Shows a two-choice warning dialog with a transparent window background and reports the choice to
 * the parent fragment. Each of the two clickable views calls one Callback method on the parent and
 * then dismisses the dialog. The parent fragment must implement Callback, because the cast is a
 * hard cast.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ConstraintCardBinding

/**
 * Warning dialog shown when braking is detected.
 */
class BrakingDetectedWarningDialogFragment : BaseDialogFragment<ConstraintCardBinding>() {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    override fun createBinding(inflater: LayoutInflater): ConstraintCardBinding {
        return ConstraintCardBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // label3 is the confirm choice and label1 the cancel choice. Each reports to the parent
        // before dismissing.
        binding!!.label3.apply {
            setOnClickListener { view ->
                (parentFragment as Callback).onConfirm()
                dismiss()
            }
        }

        binding!!.label1.apply {
            setOnClickListener { view ->
                (parentFragment as Callback).onCancel()
                dismiss()
            }
        }

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun getScreenName(): String = "BrakingDetectedWarningDialogFragment"

    /**
     * Listeners are detached before the base teardown runs, so the views keep no lambdas that
     * capture this fragment.
     */
    override fun onDestroyView() {
        binding!!.label3.setOnClickListener(null)
        binding!!.label1.setOnClickListener(null)
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): BrakingDetectedWarningDialogFragment {
            return BrakingDetectedWarningDialogFragment()
        }
    }
}

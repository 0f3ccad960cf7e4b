/*
 * Offers a retry after a recalculation fails. unitView tells the parent's Callback to retry and
 * then closes the dialog, while titleView only closes it. Outside touches are ignored, and the
 * click and key listeners set in onCreateDialog are cleared again in onDestroyView.
 */
package pl.zalroto.dynoroad.analysis.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.MetricRowBinding

class MeasurementRecalculationFailedDialogFragment : BaseDialogFragment<MetricRowBinding>() {

    /**
     * The parent fragment must implement this, because onRetryClicked casts without checking.
     */
    interface Callback {
        fun onRetryRequested()
    }

    override fun getScreenName(): String? = "MeasurementRecalculationFailedDialogFragment"

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)
    fun inflateBinding(inflater: LayoutInflater) = MetricRowBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        result.window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        result.setCanceledOnTouchOutside(false)
        result.setOnKeyListener(BackKeyListener(this))

        binding!!.unitView.setOnClickListener(::onRetryClicked)
        binding!!.titleView.setOnClickListener(::onDismissClicked)

        return result
    }

    /**
     * Clearing the listeners before the base teardown stops the views and dialog from holding
     * method references to this fragment.
     */
    override fun onDestroyView() {
        binding!!.unitView.setOnClickListener(null)
        binding!!.titleView.setOnClickListener(null)
        dialog?.setOnKeyListener(null)

        super.onDestroyView()
    }

    /**
     * Every show call is routed through showSafely from the base class.
     */
    override fun show(manager: FragmentManager, tag: String?) = showSafely(manager, tag)

    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        (parentFragment as Callback).onRetryRequested()
        dismiss()
    }

    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        dismiss()
    }

    companion object {
        fun newInstance() = MeasurementRecalculationFailedDialogFragment()
    }
}

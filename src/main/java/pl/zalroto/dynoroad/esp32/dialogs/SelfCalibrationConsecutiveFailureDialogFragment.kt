/*
 * Shows a dialog after repeated self-calibration failures, with a styled multi-part message and
 * two tappable text views that act as close and retry buttons. Each action goes to the parent
 * fragment, which must implement ConsecutiveFailureListener; if it does not, taps and the back key
 * do nothing. Close reports onCancel and dismisses at once. Retry goes through
 * viewModel.toObservable, and onRetry and dismiss run only when that observable runs the block.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import pl.zalroto.dynoroad.app.BaseDialogFragment

import unnamed.ImageTextBinding2 as ImageTextBinding
import unnamed.MeasurementViewModel
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat
import io.reactivex.rxjava3.kotlin.addTo

class SelfCalibrationConsecutiveFailureDialogFragment() : BaseDialogFragment<ImageTextBinding>() {

    /**
     * Built on first access, which happens on the first retry tap, so viewModelFactory must be
     * non-null by then or the force unwrap throws.
     */
    private val viewModel: MeasurementViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(MeasurementViewModel::class.java)
    }

    companion object FACTORY {
        fun create(): SelfCalibrationConsecutiveFailureDialogFragment {
            return SelfCalibrationConsecutiveFailureDialogFragment()
        }

        /**
         * Declared as a private extension in the companion so it runs with the fragment as
         * receiver and can reach parentFragment and dismiss.
         */
        private fun SelfCalibrationConsecutiveFailureDialogFragment.onCloseClick(v: View) {
            val listener = parentFragment as? ConsecutiveFailureListener ?: return
            listener.onCancel()
            dismiss()
        }

        private fun SelfCalibrationConsecutiveFailureDialogFragment.onRetryClick(v: View) {
            val listener = parentFragment as? ConsecutiveFailureListener ?: return
            // The subscription is added to disposables so it is tracked with the fragment's other
            // subscriptions instead of being dropped.
            viewModel.toObservable {
                listener.onRetry()
                dismiss()
            }.subscribe().addTo(disposables)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ImageTextBinding {
        return ImageTextBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Touching outside does not cancel the dialog, so the user has to pick one of the two
        // actions or press back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(this))

        val typefaceRegular = ResourcesCompat.getFont(requireContext(), 2131296259)
        val typefaceMedium = ResourcesCompat.getFont(requireContext(), 2131296262)
        val colorBlue = ContextCompat.getColor(requireContext(), 2131099765)
        val colorLightBlue = ContextCompat.getColor(requireContext(), 2131100285)
        // Seven segments alternate between medium blue and regular light blue, starting and ending
        // with the medium blue style.
        binding!!.tvSubtitle.text = SpannableBuilder()
            .append(getString(2131952144), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952264), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951755), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952307), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951756), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952045), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951848), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .build()
        val amount = binding!!.tvAmount
        amount.setText(2131952304)
        // Despite its name, tvAmount serves as the close button.
        amount.setOnClickListener { onCloseClick(it) }
        val caption = binding!!.tvCaption
        caption.setText(2131951886)
        caption.setOnClickListener { onRetryClick(it) }
        return dialog
    }

    override fun getScreenName(): String {
        return "SelfCalibrationConsecutiveFailureDialogFragment"
    }

    override fun onDestroyView() {
        // Clearing the click listeners stops the views from holding lambdas that capture this
        // fragment after its view is gone.
        binding?.tvAmount?.setOnClickListener(null)
        binding?.tvCaption?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onBackKeyPressed() {
        val listener = parentFragment as? ConsecutiveFailureListener ?: return
        // Only notifies the parent. The dialog is not dismissed here.
        listener.onDismissed()
    }

    interface ConsecutiveFailureListener {
        fun onCancel()
        fun onRetry()
        fun onDismissed()
    }
}

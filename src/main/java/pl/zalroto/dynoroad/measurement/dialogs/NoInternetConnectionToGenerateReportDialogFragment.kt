/*
 * Shows a no-internet notice whose detail text is built from three string resources in alternating
 * styles, and uses two views of the layout as buttons. Both buttons dismiss the dialog with state
 * loss allowed. Only the one bound to onConfirmClicked also notifies the parent fragment, and only
 * if that parent implements ReportListener, by calling onCancelled inside runOnScheduler. The
 * click listeners are set when the dialog is created and removed in onDestroyView.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.ImageCardBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class NoInternetConnectionToGenerateReportDialogFragment : BaseDialogFragment<ImageCardBinding>() {

    /**
     * The parent fragment implements this to hear about clicks on priceText; a parent that doesn't
     * implement it gets no callback, but the dialog still closes.
     */
    interface ReportListener {
        fun onCancelled()
    }

    override fun getScreenName(): String = "NoInternetConnectionToGenerateReportDialogFragment"

    companion object {
        fun newInstance(): NoInternetConnectionToGenerateReportDialogFragment {
            return NoInternetConnectionToGenerateReportDialogFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater): ImageCardBinding =
        ImageCardBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Parts one and three use the bold font in blue, and part two uses the regular font in
        // black, so the styles alternate bold blue, regular black, bold blue.
        val boldFont = FontLoader.getFont(requireContext(), R.font.helvetica_bold)
        val regularFont = FontLoader.getFont(requireContext(), R.font.helvetica_regular)
        val blue = ContextCompat.getColor(requireContext(), R.color.helvetica_blue)
        val black = ContextCompat.getColor(requireContext(), R.color.helvetica_black)

        binding!!.detailText.text = SpannableBuilder()
            .append(getString(R.string.no_internet_connection_to_generate_report_part1), SpanStyle().setTypeface(boldFont).setColor(blue))
            .append(getString(R.string.no_internet_connection_to_generate_report_part2), SpanStyle().setTypeface(regularFont).setColor(black))
            .append(getString(R.string.no_internet_connection_to_generate_report_part3), SpanStyle().setTypeface(boldFont).setColor(blue))
            .build()

        binding!!.titleText.setOnClickListener(this::onDismissClicked)
        binding!!.priceText.setOnClickListener(this::onConfirmClicked)

        return dialog
    }

    private fun onDismissClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        // This is read before dismissing, so the lambda keeps this reference whenever the
        // scheduled block runs; a failed cast gives null, and the callback is then skipped.
        val listener = parentFragment as? ReportListener

        runOnScheduler {
            listener?.onCancelled()
        }
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        binding?.titleText?.setOnClickListener(null)
        binding?.priceText?.setOnClickListener(null)

        super.onDestroyView()
    }
}

/*
 * Shows a warning that the device is not configured yet. The warning cannot be closed by tapping
 * outside it. Its two text blocks are built from string resources whose pieces alternate between
 * two colour and font styles. Both buttons and the back key report onAcknowledged to the parent
 * fragment. The OK path reports it only when openHelpDesk returns true. The click and key
 * listeners are set in onCreateDialog and removed again in onDestroyView.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.settings.dialogs.HelpDeskDialogFragment
import unnamed.ConstraintShapeImageBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat

class DeviceNotConfiguredYetWarningDialogFragment : HelpDeskDialogFragment<ConstraintShapeImageBinding>() {

    /**
     * The parent fragment must implement this. Both button handlers cast parentFragment to it
     * without a check and throw ClassCastException otherwise, while the back key uses a safe cast
     * and does nothing for other parents.
     */
    interface Callback {

        fun onAcknowledged()
    }

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    private fun inflateBinding(
        inflater: LayoutInflater
    ) = ConstraintShapeImageBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout's own shapes visible.
        // The !! makes a missing window fail here rather than later.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        // The key listener receives this fragment, and back presses reach onBackKeyPressed below.
        dialog.setOnKeyListener(BackKeyListener(this))

        val blueColor = ContextCompat.getColor(requireContext(), R.color.md_amber_600)
        val normalTypeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_bold)
        val redColor = ContextCompat.getColor(requireContext(), R.color.md_deep_orange_500)
        val lightTypeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_medium)

        // dateText joins two strings. The first uses blueColor with normalTypeface and the second
        // uses redColor with lightTypeface, so the settings name stands out from the sentence
        // before it.
        binding!!.dateText.text = SpannableBuilder()
            .append(
                getString(R.string.device_not_configured_yet_warning_text),
                SpanStyle().color(blueColor).typeface(normalTypeface)
            )
            .append(
                getString(R.string.device_not_configured_yet_warning_settings_name),
                SpanStyle().color(redColor).typeface(lightTypeface)
            )
            .build()

        // priceText joins four strings whose styles alternate, starting with blueColor and
        // normalTypeface. Tip parts 1 and 3 therefore get redColor and lightTypeface, and the tip
        // and part 2 get the other style.
        binding!!.priceText.text = SpannableBuilder()
            .append(
                getString(R.string.device_not_configured_yet_warning_tip),
                SpanStyle().color(blueColor).typeface(normalTypeface)
            )
            .append(
                getString(R.string.device_not_configured_yet_warning_tip_part_1),
                SpanStyle().color(redColor).typeface(lightTypeface)
            )
            .append(
                getString(R.string.device_not_configured_yet_warning_tip_part_2),
                SpanStyle().color(blueColor).typeface(normalTypeface)
            )
            .append(
                getString(R.string.device_not_configured_yet_warning_tip_part_3),
                SpanStyle().color(redColor).typeface(lightTypeface)
            )
            .build()

        binding!!.subtitleText.setOnClickListener {
            onOkClick()
        }
        // titleText acts as the second button, acknowledging without opening the help desk.
        binding!!.titleText.setOnClickListener {
            onCancelClick2()
        }
        return dialog
    }

    override fun getScreenName() = "DeviceNotConfiguredYetWarningDialogFragment"

    private fun onOkClick() {
        // OK opens the help desk, and acknowledges and closes only when it could be opened.
        // Otherwise the tap does nothing more.
        if (openHelpDesk()) {
            (parentFragment as Callback).onAcknowledged()
            dismiss()
        }
    }

    /**
     * Acknowledges before dismissing, so the parent is told even though the dialog then goes away.
     * Unlike onOkClick, this path has no condition.
     */
    private fun onCancelClick2() {
        (parentFragment as Callback).onAcknowledged()
        dismiss()
    }

    /**
     * Clearing the listeners before super drops the lambdas and the key listener that hold this
     * fragment, so the views and the dialog no longer refer back to it.
     */
    override fun onDestroyView() {
        binding!!.subtitleText.setOnClickListener(null)
        binding!!.titleText.setOnClickListener(null)
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * Only notifies the parent. No dismiss is called from this method.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback)?.onAcknowledged()
    }

    companion object {
        fun create() = DeviceNotConfiguredYetWarningDialogFragment()
    }
}

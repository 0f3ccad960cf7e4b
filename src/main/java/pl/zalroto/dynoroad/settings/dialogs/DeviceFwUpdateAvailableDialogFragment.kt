/*
 * Shows a non-closable dialog that announces a new firmware version and its price, written as runs
 * of text in two styles. newInstance puts the version into the arguments, and onCreateDialog reads
 * it back, so the fragment must be created through newInstance. onCreateDialog builds both texts
 * and wires the two clickable views, and onDestroyView unwires them. A tap on subtitleText tells
 * the parent fragment through Callback and closes the dialog, while a tap on titleText only closes
 * it. The parent fragment must implement Callback, or the update click throws.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ConstraintShapeImageTextBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class DeviceFwUpdateAvailableDialogFragment :
    BaseDialogFragment<ConstraintShapeImageTextBinding>() {

    override fun createBinding(inflater: LayoutInflater): ConstraintShapeImageTextBinding =
        ConstraintShapeImageTextBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background keeps the dialog's default frame from drawing behind
            // the layout's own shape.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)

            // The `!!` throws if the fragment was created without newInstance, because then this
            // argument is missing.
            val firmwareVersion = requireArguments().getString(ARG_FIRMWARE_VERSION_KEY)!!
            // Plain runs use fontMedium in white and highlighted runs use fontBold in sunglo. In
            // statusText only the version is highlighted, between the two message strings.
            val fontMedium = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            val fontBold = ResourcesCompat.getFont(requireContext(), R.font.lato_black)
            val defaultMedium = ContextCompat.getColor(requireContext(), R.color.white)
            val defaultSecondary = ContextCompat.getColor(requireContext(), R.color.sunglo)
            binding!!.statusText.text = SpannableBuilder()
                .append(
                    getString(R.string.dialog_msg_new_version_available),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .append(
                    firmwareVersion,
                    SpanStyle().font(fontBold).color(defaultSecondary)
                )
                .append(
                    getString(R.string.dialog_msg_is_available),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .build()

            // The price text is seven runs that alternate between the two styles, starting plain.
            // The price value, the awaiting_line_middle string and app_tariff are the highlighted
            // runs.
            binding!!.priceText.text = SpannableBuilder()
                .append(
                    getString(R.string.dialog_msg_new_version_price_top),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .append(
                    getString(R.string.dialog_value_new_version_price),
                    SpanStyle().font(fontBold).color(defaultSecondary)
                )
                .append(
                    getString(R.string.dialog_msg_new_version_with_vat),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .append(
                    getString(R.string.dialog_msg_fw_update_awaiting_line_middle),
                    SpanStyle().font(fontBold).color(defaultSecondary)
                )
                .append(
                    getString(R.string.dialog_msg_new_version_price_description),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .append(
                    getString(R.string.app_tariff),
                    SpanStyle().font(fontBold).color(defaultSecondary)
                )
                .append(
                    getString(R.string.dialog_msg_new_version_price_bottom),
                    SpanStyle().font(fontMedium).color(defaultMedium)
                )
                .build()

            // subtitleText acts as the update button and titleText as the later button.
            binding!!.subtitleText.setOnClickListener(::onUpdateClicked)
            binding!!.titleText.setOnClickListener(::onLaterClicked)
        }

    /**
     * The listeners are cleared before super.onDestroyView() because this code dereferences
     * binding with `!!`.
     */
    override fun onDestroyView() {
        binding!!.subtitleText.setOnClickListener(null)
        binding!!.titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName(): String =
        DeviceFwUpdateAvailableDialogFragment::class.java.simpleName

    private fun onUpdateClicked(view: View) {
        // The cast throws if there is no parent fragment or if the parent does not implement
        // Callback.
        val listener = parentFragment as Callback
        listener.onSyncCompleted()
        dismiss()
    }

    private fun onLaterClicked(view: View) {
        dismiss()
    }

    interface Callback {
        fun onSyncCompleted()
    }

    companion object {

        /**
         * The version is kept in the arguments Bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(firmwareVersion: String): DeviceFwUpdateAvailableDialogFragment =
            DeviceFwUpdateAvailableDialogFragment().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_FIRMWARE_VERSION_KEY, firmwareVersion)
                }
            }

        private const val ARG_FIRMWARE_VERSION_KEY = "firmware_version"
    }

}

/*
 * Shows a non-cancelable dialog explaining a server-side authorization failure, with a styled
 * four-part message and a single OK control. Tapping OK, or pressing back (routed by
 * BackKeyListener to onBackKeyPressed), notifies the parent fragment through Callback. The parent
 * must implement Callback for the OK path, because that path uses a hard cast. The click and key
 * listeners are attached in onCreateDialog and cleared in onDestroyView.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment

import unnamed.ImageTextBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

class AuthorizationFailedDueServerDialogFragment : BaseDialogFragment<ImageTextBinding>() {

    interface Callback {

        fun onDismissRequested()

    }

    companion object {

        /**
         * Notifies the parent and then dismisses. The hard cast throws ClassCastException if the
         * parent does not implement Callback.
         */
        @JvmStatic
        private fun onOkClicked(fragment: AuthorizationFailedDueServerDialogFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            (fragment.parentFragment as Callback).onDismissRequested()
            fragment.dismiss()
        }

        fun newInstance(): AuthorizationFailedDueServerDialogFragment {
            return AuthorizationFailedDueServerDialogFragment()
        }

    }


    override fun createBinding(inflater: LayoutInflater): ImageTextBinding {
        return inflateBinding(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Touching outside does not close the dialog. The only exits are OK and the back key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
        val primaryTypeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_medium)
        val secondaryColor = ContextCompat.getColor(requireContext(), R.color.textSecondary)
        val secondaryTypeface = ResourcesCompat.getFont(requireContext(), R.font.poppins)
        // The parts alternate styles: parts 1 and 3 use the primary color with the medium font,
        // and parts 2 and 4 use the secondary color with the regular font.
        binding!!.priceText.text = SpannableBuilder()
            .append(getString(R.string.pairingEsp32DeviceImageTextDialogInfoText1), SpanStyle().color(primaryColor).typeface(primaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageTextDialogInfoText2), SpanStyle().color(secondaryColor).typeface(secondaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageTextDialogInfoText3), SpanStyle().color(primaryColor).typeface(primaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageTextDialogInfoText4), SpanStyle().color(secondaryColor).typeface(secondaryTypeface))
            .build()
        // The titleText view serves as the OK control.
        binding!!.titleText.setOnClickListener { onOkClicked(this, it) }
        return dialog
    }

    fun inflateBinding(inflater: LayoutInflater): ImageTextBinding {
        return ImageTextBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        // Listeners are cleared before super so that no callback holds this fragment after its
        // view is destroyed.
        binding!!.titleText.setOnClickListener(null)
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * Uses a safe cast, so a parent without Callback turns back into a no-op. This path does not
     * dismiss the dialog itself.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback)
            ?.also { it.onDismissRequested() }
    }

    override fun getScreenName(): String {
        return "AuthorizationFailedDueServerDialogFragment"
    }

}

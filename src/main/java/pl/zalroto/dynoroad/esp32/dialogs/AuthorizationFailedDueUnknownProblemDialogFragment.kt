/*
 * Shows a non-cancelable dialog for an authorization failure of unknown cause, combining a styled
 * four-part message with the support text built by the base class. The chat control first tries to
 * open an external chat link. It notifies the parent and dismisses only when that attempt reports
 * success, and otherwise the dialog stays open. The close control and the back key report to the
 * parent through the same onChatRequested callback. show goes through the base class's showSafely.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.ContactWithSupportForMoreInformationDialogFragment

import unnamed.ImageCardBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

class AuthorizationFailedDueUnknownProblemDialogFragment : ContactWithSupportForMoreInformationDialogFragment<ImageCardBinding>() {

    interface Callback {

        fun onChatRequested()

    }

    companion object {

        @JvmStatic
        private fun onChatClicked(
            fragment: AuthorizationFailedDueUnknownProblemDialogFragment,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // The availability check itself opens the link. When it returns false, the dialog
            // stays open and the parent is not told.
            if (fragment.isChatAvailable()) {
                (fragment.parentFragment as Callback).onChatRequested()
                fragment.dismiss()
            }
        }

        /**
         * Reports to the parent through onChatRequested, the same callback as the chat control,
         * and then dismisses. The hard cast requires the parent to implement Callback.
         */
        @JvmStatic
        private fun onCloseClicked(
            fragment: AuthorizationFailedDueUnknownProblemDialogFragment,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            (fragment.parentFragment as Callback).onChatRequested()
            fragment.dismiss()
        }

        fun newInstance(): AuthorizationFailedDueUnknownProblemDialogFragment {
            return AuthorizationFailedDueUnknownProblemDialogFragment()
        }

    }


    override fun createBinding(inflater: LayoutInflater): ImageCardBinding {
        return inflateBinding(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
        val primaryTypeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_medium)
        val secondaryColor = ContextCompat.getColor(requireContext(), R.color.textSecondary)
        val secondaryTypeface = ResourcesCompat.getFont(requireContext(), R.font.poppins)
        // Parts 1 and 3 take the primary color and medium font, and parts 2 and 4 take the
        // secondary color and regular font.
        binding!!.detailText.text = SpannableBuilder()
            .append(getString(R.string.pairingEsp32DeviceImageCardDialogInfoText1), SpanStyle().color(primaryColor).typeface(primaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageCardDialogInfoText2), SpanStyle().color(secondaryColor).typeface(secondaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageCardDialogInfoText3), SpanStyle().color(primaryColor).typeface(primaryTypeface))
            .append(getString(R.string.pairingEsp32DeviceImageCardDialogInfoText4), SpanStyle().color(secondaryColor).typeface(secondaryTypeface))
            .build()
        // buildSupportMessage comes from ContactWithSupportForMoreInformationDialogFragment.
        binding!!.subtitleText.text = buildSupportMessage()
        // priceText acts as the chat control and titleText as the close control.
        binding!!.priceText.setOnClickListener { onChatClicked(this, it) }
        binding!!.titleText.setOnClickListener { onCloseClicked(this, it) }
        return dialog
    }

    fun inflateBinding(inflater: LayoutInflater): ImageCardBinding {
        return ImageCardBinding.inflate(inflater)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // All show calls are routed through the base class's showSafely.
        showSafely(manager, tag)
    }

    override fun onDestroyView() {
        // Both click listeners and the key listener are cleared before super, the mirror of what
        // onCreateDialog attached.
        binding!!.priceText.setOnClickListener(null)
        binding!!.titleText.setOnClickListener(null)
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * Uses a safe cast, so this is a no-op when the parent does not implement Callback. The dialog
     * is not dismissed here.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback)
            ?.also { it.onChatRequested() }
    }

    /**
     * Opening the link is a side effect of this check. It returns whatever openLink reports, and
     * it requires externalLinkOpener from the base class to be non-null.
     */
    private fun isChatAvailable(): Boolean {
        return externalLinkOpener!!.openLink("https://support.example/panel/chat/popup")
    }

    override fun getScreenName(): String {
        return "AuthorizationFailedDueUnknownProblemDialogFragment"
    }

}

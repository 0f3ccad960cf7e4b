/*
 * Shows a dialog telling the user that a device firmware download failed, with the shared support
 * message from the base class. Tapping dateText tries to open the support chat, and the dialog
 * closes only if that succeeds. Tapping titleText just closes it. A tap outside does not close it,
 * and back key events go to a BackKeyListener bound to this fragment.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import unnamed.ConstraintShapeImageAltBinding

internal class DeviceFwDownloadFailedDialogFragment : ContactWithSupportForMoreInformationDialogFragment<ConstraintShapeImageAltBinding>() {

    companion object Factory {

        fun create() = DeviceFwDownloadFailedDialogFragment()
    }

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    fun inflateBinding(inflater: LayoutInflater) = ConstraintShapeImageAltBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)

        setOnKeyListener(BackKeyListener(this@DeviceFwDownloadFailedDialogFragment))

        // The message body comes from buildSupportMessage, so the fragment must already be
        // attached.
        binding!!.priceText.text = buildSupportMessage()

        // When openLink returns false, the dialog stays open so the user can tap again.
        binding!!.dateText.setOnClickListener {
            val isValid = isChatUrlTrusted()
            if (isValid) {
                this@DeviceFwDownloadFailedDialogFragment.dismiss()
            }
        }

        binding!!.titleText.setOnClickListener {
            this@DeviceFwDownloadFailedDialogFragment.dismiss()
        }
    }

    /**
     * Uses showSafely from the base class instead of the default show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun onDestroyView() {
        binding!!.dateText.setOnClickListener(null)
        binding!!.titleText.setOnClickListener(null)
        // The key listener set in onCreateDialog is cleared together with the click listeners.
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * openLink's result decides whether the dialog closes. externalLinkOpener must be set before
     * the chat row is tapped.
     */
    private fun isChatUrlTrusted() = externalLinkOpener!!.openLink("https://support.example/panel/chat/popup")

    override fun getScreenName() = "DeviceFwDownloadFailedDialogFragment"
}

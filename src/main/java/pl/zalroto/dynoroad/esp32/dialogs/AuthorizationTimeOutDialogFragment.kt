/*
 * Shows a dialog with two styled text blocks and two clickable texts, and reports the user's
 * choice to the parent fragment through Callback. onCreateDialog builds the text and attaches the
 * click and key listeners, and onDestroyView detaches them again. The positive handler reports and
 * closes only when openHelpDesk returns true. The negative handler always reports and closes. The
 * back key only reports. Both click handlers cast the parent fragment to Callback without a check,
 * so the parent must implement it.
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
import pl.zalroto.dynoroad.settings.dialogs.HelpDeskDialogFragment
import unnamed.ImageCardAltBinding
import androidx.core.content.res.ResourcesCompat as ResourceUtils
import unnamed.SpanFormat
import unnamed.SpannableBuilder

/**
 * Informs user about authorization timeout.
 */
class AuthorizationTimeOutDialogFragment : HelpDeskDialogFragment<ImageCardAltBinding>() {

    override fun createBinding(inflater: LayoutInflater): ImageCardAltBinding {
        return ImageCardAltBinding.inflate(inflater)
    }

    /**
     * binding is dereferenced with !! right after super.onCreateDialog, so it must already be set
     * by the time the base call returns.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated card's own drawing visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Outside touches do not close the dialog, so it is left only through the two texts or the
        // back key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        // Each text block alternates three segments, bold then thin then bold: bold is mainColor
        // in the semibold font, and thin is white in the regular font.
        val boldColor = ContextCompat.getColor(requireContext(), R.color.mainColor)
        val boldFont = ResourceUtils.getFont(requireContext(), R.font.opensans_semibold)
        val thinColor = ContextCompat.getColor(requireContext(), R.color.white)
        val thinFont = ResourceUtils.getFont(requireContext(), R.font.opensans_regular)
        (binding!! as ImageCardAltBinding).detailText.text = SpannableBuilder()
            .append(getString(R.string.dialog_authorization_timeout_line1), SpanFormat().color(boldColor).font(boldFont))
            .append(getString(R.string.dialog_authorization_timeout_line2), SpanFormat().color(thinColor).font(thinFont))
            .append(getString(R.string.dialog_authorization_timeout_line3), SpanFormat().color(boldColor).font(boldFont))
            .build()
        (binding!! as ImageCardAltBinding).priceText.text = SpannableBuilder()
            .append(getString(R.string.dialog_authorization_timeout_next1), SpanFormat().color(boldColor).font(boldFont))
            .append(getString(R.string.dialog_authorization_timeout_next2), SpanFormat().color(thinColor).font(thinFont))
            .append(getString(R.string.dialog_authorization_timeout_next3), SpanFormat().color(boldColor).font(boldFont))
            .build()
        (binding!! as ImageCardAltBinding).subtitleText.setOnClickListener(::onPositiveClick)
        (binding!! as ImageCardAltBinding).titleText.setOnClickListener(::onNegativeClick)
        return dialog
    }

    private fun onPositiveClick(view: View) {
        // If the help desk cannot be opened, nothing happens: no callback runs and the dialog
        // stays open.
        if (openHelpDesk()) {
            (parentFragment as Callback).onAuthorizationTimeOut()
            dismiss()
        }
    }

    /**
     * Unlike the positive button, this one always notifies the activity and closes, without
     * opening the help desk.
     */
    private fun onNegativeClick(view: View) {
        (parentFragment as Callback).onAuthorizationTimeOut()
        dismiss()
    }

    /**
     * Every plain show call is redirected to showAllowingStateLoss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showAllowingStateLoss(manager, tag)
    }

    /**
     * The click listeners and the key listener are removed before super.onDestroyView, while
     * binding and the dialog are still reachable; binding!! requires binding to be non-null here.
     */
    override fun onDestroyView() {
        (binding!! as ImageCardAltBinding).subtitleText.setOnClickListener(null)
        (binding!! as ImageCardAltBinding).titleText.setOnClickListener(null)
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * A safe cast is used, so a parent without Callback is ignored; this method itself does not
     * dismiss the dialog.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback)?.onAuthorizationTimeOut()
    }

    /**
     * Listener notified about user's action.
     */
    interface Callback {
        /**
         * Called when the dialog is closed by the user.
         */
        fun onAuthorizationTimeOut()
    }

    /**
     * Factory allowing to create instances of this fragment.
     */
    companion object Companion {
        /**
         * Creates instance of this fragment.
         */
        fun create(): AuthorizationTimeOutDialogFragment {
            return AuthorizationTimeOutDialogFragment()
        }
    }

    override fun getScreenName(): String = "AuthorizationTimeOutDialogFragment"
}

/*
 * Shows a transparent dialog with a message passed through the fragment arguments, and closes it
 * when label1 is clicked.
 */
package pl.zalroto.dynoroad.login.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.FrameTextBinding

internal class LoginFailedWarningDialogFragment :
    BaseDialogFragment<FrameTextBinding>() {

    override fun createBinding(inflater: LayoutInflater): FrameTextBinding {
        return FrameTextBinding.inflate(inflater)
    }

    /**
     * requireArguments throws unless arguments were set, as create() does; a missing key leaves
     * label2 with null text. The click handler attached here is removed in onDestroyView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val window = window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            binding!!.label2.text = requireArguments().getString(MESSAGE_KEY)
            binding!!.label1.setOnClickListener(this@LoginFailedWarningDialogFragment::onDismissClicked)
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun onDestroyView() {
        binding!!.label1.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName(): String = "LoginFailedWarningDialogFragment"

    companion object {
        private const val MESSAGE_KEY = "message_key"

        /**
         * Puts the message into a one-entry arguments Bundle under MESSAGE_KEY so it is restored
         * when the fragment is recreated, which a constructor parameter would not be.
         */
        fun create(message: String): LoginFailedWarningDialogFragment = LoginFailedWarningDialogFragment()
                .also {
                    it.arguments = Bundle(1).apply {
                        putString(MESSAGE_KEY, message)
                    }
                }
    }

}

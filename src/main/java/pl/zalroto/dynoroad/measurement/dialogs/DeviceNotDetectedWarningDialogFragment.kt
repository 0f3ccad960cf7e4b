/*
 * Shows a transparent-backed warning dialog whose message is built from four string segments, each
 * with its own font. Its two clickable views report confirm or cancel to the parent fragment and
 * then close the dialog through dismissFragment. The parent is looked up with a nullable cast, so
 * a parent that does not implement Callback leaves the clicks without effect.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.app.BaseDialogFragment
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.LinearCardBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder

/**
 * Warning dialog shown when the measuring device is not detected.
 */
class DeviceNotDetectedWarningDialogFragment : BaseDialogFragment<LinearCardBinding>() {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    override fun createBinding(inflater: LayoutInflater): LinearCardBinding {
        return LinearCardBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // The message has four segments whose fonts alternate. The first and third segments
        // share one font, and the second and fourth share another.
        binding!!.label2.text = SpannableBuilder()
            .append(getString(2131952145), SpanStyle().font(FontResources.getFont(requireContext(), 2131296262)))
            .append(getString(2131951691), SpanStyle().font(FontResources.getFont(requireContext(), 2131296259)))
            .append(getString(2131951784), SpanStyle().font(FontResources.getFont(requireContext(), 2131296262)))
            .append(getString(2131952308), SpanStyle().font(FontResources.getFont(requireContext(), 2131296259)))
            .build()

        // If the parent is not a Callback, neither the report nor the dismiss happens, so the
        // dialog stays open.
        binding!!.label3.apply {
            setOnClickListener { view ->
                val callback = parentFragment as? Callback
                if (callback != null) {
                    callback.onConfirm()
                    dismissFragment()
                }
            }
        }

        // label1 reports cancel, and it follows the same rule: it only closes when the parent
        // implements Callback.
        binding!!.label1.apply {
            setOnClickListener { view ->
                val callback = parentFragment as? Callback
                if (callback != null) {
                    callback.onCancel()
                    dismissFragment()
                }
            }
        }

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun getScreenName(): String = "DeviceNotDetectedWarningDialogFragment"

    /**
     * The binding is null-checked here instead of asserted, so teardown does not throw when no
     * binding is present. The base teardown runs after the listeners are detached.
     */
    override fun onDestroyView() {
        val fragmentBinding = binding
        if (fragmentBinding != null) {
            fragmentBinding.label3.setOnClickListener(null as? View.OnClickListener)
            fragmentBinding.label1.setOnClickListener(null as? View.OnClickListener)
        }
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): DeviceNotDetectedWarningDialogFragment {
            return DeviceNotDetectedWarningDialogFragment()
        }
    }
}

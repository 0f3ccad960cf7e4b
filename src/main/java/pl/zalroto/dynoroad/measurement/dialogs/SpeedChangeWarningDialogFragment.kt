/*
 * Fills the warning views from the argument resource ids and the time value, then wires the two
 * buttons. Each button calls the parent's Callback and then dismisses the dialog.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ExpandedCardBinding2
import androidx.appcompat.content.res.AppCompatResources

/**
 * Speed-change warning. The title, icon and instruction come from resource ids in the arguments,
 * and the parent fragment (it is shown with its child fragment manager) must implement Callback.
 */
internal class SpeedChangeWarningDialogFragment : BaseDialogFragment<ExpandedCardBinding2>() {

    override fun getScreenName(): String = "SpeedChangeWarningDialogFragment"

	override fun createBinding(inflater: LayoutInflater): ExpandedCardBinding2 {
		return ExpandedCardBinding2.inflate(inflater)
	}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        val window = result.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)

		val binding = binding
		binding as ExpandedCardBinding2

        // The title string comes from a resource id supplied by the caller, not from a fixed
        // resource.
        binding.label5.text = resources.getString(requireArguments().getInt(TITLE_RES_KEY))

        // The same seconds value is the format argument for both label2 and label3; for example, 5
        // goes into measurement_speed_warning_title and into the caller's instruction string.
        val time = requireArguments().getInt(TIME_KEY)
        binding.image.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                requireArguments().getInt(ICON_RES_KEY)
            )
        )
        binding.label2.text =
            resources.getString(R.string.measurement_speed_warning_title, time)
        // The instruction resource is formatted with the time, so it may contain one placeholder
        // for it.
        binding.label3.text = resources.getString(requireArguments().getInt(INSTRUCTION_RES_KEY), time)
        binding.label4.setOnClickListener{ onConfirmClick() }
        binding.label1.setOnClickListener{ onDismissClick() }

        return result
    }

    private fun onConfirmClick() {
        // Unchecked cast: a parent fragment that doesn't implement Callback throws
        // ClassCastException here.
        val callback = parentFragment as Callback
        callback.onConfirm()
        dismiss()
    }

    private fun onDismissClick() {
        // Uses the same unchecked cast as onConfirmClick.
        val callback = parentFragment as Callback
        callback.onDismiss()
        dismiss()
    }


    /**
     * Showing goes through the base class's showSafely instead of the default show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
		showSafely(manager, tag)
	}

	/**
	 * The binding is cast as nullable, so the listeners are only detached when a binding exists.
	 */
	override fun onDestroyView() {
		val binding = binding as ExpandedCardBinding2?
		binding?.label4?.setOnClickListener(null)
		binding?.label1?.setOnClickListener(null)

		super.onDestroyView()
	}

	interface Callback {
        fun onConfirm()
        fun onDismiss()
    }

    companion object FACTORY {
        /**
         * The title resource is the last parameter but is stored under its own key, so the order
         * here does not matter for reading.
         */
        fun newInstance(icRes: Int, instructionResId: Int, seconds: Int, title: Int): SpeedChangeWarningDialogFragment {
            val result = SpeedChangeWarningDialogFragment()
            val arguments = Bundle(4)
            arguments.putInt(ICON_RES_KEY, icRes)
            arguments.putInt(INSTRUCTION_RES_KEY, instructionResId)
            arguments.putInt(TIME_KEY, seconds)
            arguments.putInt(TITLE_RES_KEY, title)
            result.arguments = arguments
            return result
        }

        private const val ICON_RES_KEY = "icon_res_key"
        private const val INSTRUCTION_RES_KEY = "instruction_res_key"
        private const val TIME_KEY = "time_key"
        private const val TITLE_RES_KEY = "title_res_key"
    }
}

/*
 * Shows a dialog with a number picker for choosing a seconds value and reports the choice to the
 * parent fragment. newInstance stores a key, a title string resource, an initial value and the ids
 * of two integer resources for the bounds. onCreateDialog resolves those ids to the picker's
 * minimum and maximum and shows each value through the sec_value string. Picker values are used as
 * they are, with no scaling, and confirming sends the current one, its formatted text and the key
 * to the parent's Callback before dismissing.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.resetPickerInput
import unnamed.PickerAltLayoutBinding

class SecDialogFragment : BaseDialogFragment<PickerAltLayoutBinding>() {
    override fun getScreenName(): String = "SecDialogFragment"

    override fun createBinding(inflater: LayoutInflater) = PickerAltLayoutBinding.inflate(inflater)

    /**
     * Implemented by the parent fragment; the key is the one given to newInstance.
     */
    interface Callback {
        fun onValueSelected(key: Int, value: Int, text: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val arguments = requireArguments()
        val initialValue = arguments.getInt(ARG_INITIAL_VALUE)

        binding!!.valueLabel.text = resources.getString(arguments.getInt(ARG_TITLE_RESOURCE))
        binding!!.picker.apply {
            setFormatter { i -> i.formatValue() }
            // The arguments hold resource ids, so the bounds are read from integer resources when
            // the dialog is built.
            minValue = this@SecDialogFragment.resources.getInteger(arguments.getInt(ARG_MIN_VALUE_RESOURCE))
            maxValue = this@SecDialogFragment.resources.getInteger(arguments.getInt(ARG_MAX_VALUE_RESOURCE))

            // Unlike the rpm picker, the initial value is set as it is, with no clamping done here
            // first.
            this.value = initialValue
            @Suppress("DEPRECATION")
            resetPickerInput()
        }
        // titleLabel cancels and subtitleLabel confirms.
        binding!!.titleLabel.setOnClickListener(::onCancelClicked)
        binding!!.subtitleLabel.setOnClickListener(::onConfirmClicked)
        return dialog
    }

    /**
     * Listeners are detached before super.onDestroyView, while binding is still read as non-null
     * here.
     */
    override fun onDestroyView() {
        binding!!.titleLabel.setOnClickListener(null)
        binding!!.subtitleLabel.setOnClickListener(null)
        super.onDestroyView()
    }

    private fun Int.formatValue(): String =
        getString(
            R.string.sec_value,
            this
        )


    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        val value = binding!!.picker.value
        // Throws if the parent fragment is absent or does not implement Callback.
        val callback = parentFragment as Callback
        val key = requireArguments().getInt(ARG_DIALOG_KEY)
        // The value sent is the picker value itself, and the text comes from the same formatter
        // the picker displays.
        callback.onValueSelected(key, value, value.formatValue())
        dismiss()
    }


    companion object {
        private const val ARG_DIALOG_KEY = "dialog_key_key"
        private const val ARG_INITIAL_VALUE = "init_value_key"
        private const val ARG_MIN_VALUE_RESOURCE = "min_value_resource_key"
        private const val ARG_MAX_VALUE_RESOURCE = "max_value_resource_key"
        private const val ARG_TITLE_RESOURCE = "title_resource_key"

        /**
         * Argument keys are private to this class, so the arguments must be built through this
         * method.
         */
        fun newInstance(
            key: Int,
            @StringRes titleResource: Int,
            initialValue: Int,
            minValueResource: Int,
            maxValueResource: Int,
        ): SecDialogFragment {
            val fragment = SecDialogFragment()
            fragment.arguments = Bundle(5).apply {
                putInt(ARG_DIALOG_KEY, key)
                putInt(ARG_INITIAL_VALUE, initialValue)
                putInt(ARG_MAX_VALUE_RESOURCE, maxValueResource)
                putInt(ARG_MIN_VALUE_RESOURCE, minValueResource)
                putInt(ARG_TITLE_RESOURCE, titleResource)
            }
            return fragment
        }
    }
}

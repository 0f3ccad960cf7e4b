/*
 * Shows a dialog with a number picker for choosing an rpm value in steps of 100 and reports the
 * choice to the parent fragment. newInstance packs a key, a title string resource, an initial
 * value and a ValueLimits into the arguments. onCreateDialog reads them back, turns the rpm limits
 * into picker indices by dividing by 100, and displays each index multiplied by 100. Confirming
 * multiplies the chosen index back to rpm and passes it, with its formatted text and the key, to
 * the parent's Callback before dismissing; cancelling only dismisses.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.resetPickerInput
import unnamed.PickerAltLayoutBinding

class RpmDialogFragment : BaseDialogFragment<PickerAltLayoutBinding>() {
    override fun getScreenName(): String = "RpmDialogFragment"

    override fun createBinding(inflater: LayoutInflater) = PickerAltLayoutBinding.inflate(inflater)

    /**
     * Must be implemented by the parent fragment. The key echoes the one passed to newInstance, so
     * one parent can tell several of these dialogs apart.
     */
    interface Callback {
        fun onValueSelected2(key: Int, value: Int, text: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val arguments = requireArguments()
        val initialValue = arguments.getInt(ARG_INITIAL_VALUE)
        // The picker works in steps of 100 rpm
        val step = 100

        binding!!.valueLabel.text = resources.getString(arguments.getInt(ARG_TITLE_RESOURCE))
        binding!!.picker.apply {
            setFormatter { i -> (i * step).formatValue() }
            // API 33 added a typed getParcelable overload, and older versions use the deprecated
            // untyped one; either way, missing limits throw on the following !!.
            val valueLimits = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_VALUE_LIMITS, ValueLimits::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<ValueLimits>(ARG_VALUE_LIMITS)
            })!!
            // Limits are in rpm and become picker indices by integer division, so resource limits
            // of 1000 and 8000 give indices 10 to 80.
            minValue = valueLimits.getMinValue(this@RpmDialogFragment.resources) / step
            maxValue = valueLimits.getMaxValue(this@RpmDialogFragment.resources) / step

            // Clamps the initial value's index into the picker range. With indices 10 to 80, an
            // initial 3450 gives index 34, shown as 3400, while 500 gives 5 and is raised to 10.
            this.value = maxValue.coerceAtMost(minValue.coerceAtLeast(initialValue / step))
            @Suppress("DEPRECATION")
            resetPickerInput()
        }
        // titleLabel acts as cancel and subtitleLabel as confirm.
        binding!!.titleLabel.setOnClickListener(::onCancelClicked)
        binding!!.subtitleLabel.setOnClickListener(::onConfirmClicked)
        return dialog
    }

    /**
     * Listeners are cleared before super.onDestroyView, while binding is still read as non-null
     * here.
     */
    override fun onDestroyView() {
        binding!!.titleLabel.setOnClickListener(null)
        binding!!.subtitleLabel.setOnClickListener(null)
        super.onDestroyView()
    }

    private fun Int.formatValue(): String =
        getString(
            R.string.rpm_value,
            this
        )

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        val value = binding!!.picker.value
        val step = 100
        // Converts the index back to rpm, so index 34 reports 3400; a remainder dropped from the
        // initial value by the division is not restored.
        val realValue = value * step
        // Throws if there is no parent fragment or if it does not implement Callback.
        val callback = parentFragment as Callback
        val key = requireArguments().getInt(ARG_DIALOG_KEY)
        callback.onValueSelected2(key, realValue, realValue.formatValue())
        dismiss()
    }

    /**
     * Rpm bounds carried in the arguments as a Parcelable and resolved against Resources only when
     * the dialog is built.
     */
    sealed class ValueLimits : Parcelable {
        /**
         * Stores integer resource ids rather than the values, and reads them with getInteger on
         * each call.
         */
        data class StaticLimits(private val minValueResource: Int, private val maxValueResource: Int) : ValueLimits() {
            override fun getMinValue(resources: Resources): Int = resources.getInteger(minValueResource)

            override fun getMaxValue(resources: Resources): Int = resources.getInteger(maxValueResource)

            /**
             * Writes min before max, and createFromParcel must read them back in the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(minValueResource)
                parcel.writeInt(maxValueResource)
            }

            override fun describeContents(): Int = 0

            /**
             * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR
             * field.
             */
            companion object CREATOR : Parcelable.Creator<StaticLimits> {
                override fun createFromParcel(parcel: Parcel): StaticLimits = StaticLimits(
                    minValueResource = parcel.readInt(),
                    maxValueResource = parcel.readInt()
                )

                override fun newArray(size: Int): Array<StaticLimits?> = arrayOfNulls(size)
            }
        }

        abstract fun getMinValue(resources: Resources): Int

        abstract fun getMaxValue(resources: Resources): Int
    }

    companion object {
        private const val ARG_DIALOG_KEY = "dialog_key_key"
        private const val ARG_INITIAL_VALUE = "init_value_key"
        private const val ARG_VALUE_LIMITS = "value_limits_key"
        private const val ARG_TITLE_RESOURCE = "title_resource_key"

        fun newInstance(
            key: Int,
            @StringRes titleResource: Int,
            initialValue: Int,
            valueLimits: ValueLimits
        ): RpmDialogFragment {
            val fragment = RpmDialogFragment()
            fragment.arguments = Bundle(5).apply {
                putInt(ARG_DIALOG_KEY, key)
                putInt(ARG_INITIAL_VALUE, initialValue)
                putParcelable(ARG_VALUE_LIMITS, valueLimits)
                putInt(ARG_TITLE_RESOURCE, titleResource)
            }
            return fragment
        }
    }
}

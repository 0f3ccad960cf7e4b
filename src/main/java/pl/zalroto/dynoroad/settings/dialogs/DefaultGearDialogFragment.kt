/*
 * Shows a picker dialog for choosing the default gear, from 1 to 6. The picker starts at the value
 * passed to create. subtitleLabel confirms the choice by passing the picked value to the parent
 * fragment's Callback and then dismisses the dialog. titleLabel dismisses it without reporting
 * anything.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.PickerLayoutBinding

internal class DefaultGearDialogFragment : BaseDialogFragment<PickerLayoutBinding>() {

    companion object Factory {

        fun create(currentOrDefaultValue: Int): DefaultGearDialogFragment {
            return DefaultGearDialogFragment().apply {
                arguments = Bundle(1).apply(fun Bundle.() {
                    putInt("init_value_key", currentOrDefaultValue)
                })
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    fun inflateBinding(inflater: LayoutInflater) = PickerLayoutBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // The fallback 4 applies only when no arguments bundle is set. For example, create(3)
        // always stores a bundle, so the picker opens at 3.
        val initValue = arguments?.getInt("init_value_key") ?: 4

        binding!!.picker.apply {
            minValue = 1
            maxValue = 6
            value = initValue
        }

        binding!!.titleLabel.setOnClickListener {
            this@DefaultGearDialogFragment.dismiss()
        }

        // The parent fragment must implement Callback. The value is read and reported before
        // dismiss, while the binding is still set.
        binding!!.subtitleLabel.setOnClickListener {
            (parentFragment as Callback).onValueSelected(binding!!.picker.value)
            this@DefaultGearDialogFragment.dismiss()
        }
    }

    /**
     * The binding is assumed to still be set here, because these calls use !!.
     */
    override fun onDestroyView() {
        binding!!.titleLabel.setOnClickListener(null)
        binding!!.subtitleLabel.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName() = "DefaultGearDialogFragment"

    /**
     * Implemented by the parent fragment that shows this dialog.
     */
    interface Callback {
        fun onValueSelected(value: Int)
    }
}

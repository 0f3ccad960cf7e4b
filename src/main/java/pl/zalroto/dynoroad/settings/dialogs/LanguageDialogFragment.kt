/*
 * Shows a language picker dialog whose number picker stays hidden until the view model emits an
 * initial index and a list of language ids. Picker positions are labelled through languageNames,
 * tapping the title dismisses, and tapping the subtitle reports a changed choice to the parent's
 * Callback before dismissing.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.NumberPickerFixes
import unnamed.InitValuesViewModel
import unnamed.LocalizedStringProvider
import unnamed.PickerAltLayoutBinding
import io.reactivex.rxjava3.kotlin.addTo

class LanguageDialogFragment : BaseDialogFragment<PickerAltLayoutBinding>() {

    companion object {

        fun newInstance() = LanguageDialogFragment()

    }

    /**
     * Set from outside before the list arrives; the formatter dereferences it with !!, and
     * clearReferences sets it back to null.
     */
    @JvmField
    var languageNames: LocalizedStringProvider? = null

    override fun createBinding(inflater: LayoutInflater) = PickerAltLayoutBinding.inflate(inflater)

    /**
     * Lazy, so viewModelFactory is read on first use in onCreateDialog and must already be set by
     * then.
     */
    private val viewModel: InitValuesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(InitValuesViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding!!.picker.visibility = View.GONE
        binding!!.valueLabel.text = getString(R.string.language)
        binding!!.titleLabel.setOnClickListener { dismiss() }

        viewModel.initValues.observeOn(callbackScheduler!!).subscribe { (initIndex, values) ->

            if (isRemoving) {
                return@subscribe
            }
            binding!!.frameTwo.visibility = View.VISIBLE

            binding!!.picker.also { picker ->
                picker.visibility = View.VISIBLE
                // Picker index i shows the name for values[i]; with three ids maxValue becomes 2,
                // and position 1 is labelled from values[1].
                picker.setFormatter { i ->
                    languageNames!!.getLocalizedString(values[i])
                }
                picker.maxValue = values.lastIndex
                picker.value = initIndex
                NumberPickerFixes.resetPickerInput(picker)
            }

            binding!!.subtitleLabel.setOnClickListener {
                val value = binding!!.picker.value

                // Unchanged selections are not reported; the parent must implement Callback or
                // this cast throws ClassCastException.
                if (initIndex != value) {
                    (parentFragment as Callback).onLanguageSelected(values[value])
                }

                dismiss()
            }

        }.addTo(disposables)

        return dialog
    }

    override fun clearReferences() {
        languageNames = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        binding!!.titleLabel.setOnClickListener(null)
        binding!!.subtitleLabel.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName(): String = "LanguageDialogFragment"

    interface Callback {
        fun onLanguageSelected(languageId: Int)
    }
}

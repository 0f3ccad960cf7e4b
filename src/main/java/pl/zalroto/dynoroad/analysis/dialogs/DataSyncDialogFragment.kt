/*
 * Shows a progress card while data syncs, driven by three view model streams observed on
 * callbackScheduler. A start event switches the ring to indeterminate and hides the value text.
 * Each progress value makes it determinate with a percent label, and completion notifies the
 * parent fragment and dismisses. Tapping the title or pressing back reports a cancel request to
 * the parent, and touches outside the card do not cancel it.
 */
package pl.zalroto.dynoroad.analysis.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.MeasurementProgressWrapper as DataSyncViewModel
import unnamed.ProgressCardBinding
import io.reactivex.rxjava3.kotlin.addTo

class DataSyncDialogFragment : BaseDialogFragment<ProgressCardBinding>() {
    companion object {
        fun newInstance(): DataSyncDialogFragment {
            return DataSyncDialogFragment()
        }
    }

    /**
     * Created lazily on first use in onCreateDialog, so viewModelFactory must be set by then or
     * the !! throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(DataSyncViewModel::class.java)
    }

    override fun getScreenName(): String {
        return "DataSyncDialogFragment"
    }

    override fun createBinding(inflater: LayoutInflater): ProgressCardBinding {
        return ProgressCardBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding!!.progressView.setRoundStrokeCaps()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        binding!!.titleView.setOnClickListener { onCancelClick() }
        val startedDisposable = viewModel.observeSyncStarted()
            .observeOn(callbackScheduler!!)
            .subscribe {
                with(binding!!.progressView) {
                    isIndeterminate = true
                }
                with(binding!!.valueView) {
                    setVisibility(View.GONE)
                }
            }
        startedDisposable.addTo(disposables)
        val progressDisposable = viewModel.observeProgress()
            .observeOn(callbackScheduler!!)
            .subscribe {
                with(binding!!.progressView) {
                    // Progress can follow a start event, so the ring leaves indeterminate mode
                    // before a value is set; a value of 42 becomes progress 42f and is also passed
                    // to percent_format for the label.
                    if (isIndeterminate()) {
                        setIndeterminate(false)
                    }
                    setProgress(it.toFloat())
                }
                with(binding!!.valueView) {
                    text = getString(R.string.percent_format, it)
                    setVisibility(View.VISIBLE)
                }
            }
        progressDisposable.addTo(disposables)
        val completedDisposable = viewModel.observeSyncCompleted()
            .observeOn(callbackScheduler!!)
            .subscribe {
                (parentFragment as? Callback)?.onSyncCompleted()
                // Completion may arrive after the fragment state is saved, where a plain dismiss
                // would throw IllegalStateException.
                dismissAllowingStateLoss()
            }
        completedDisposable.addTo(disposables)
        return dialog
    }

    override fun onDestroy() {
        binding!!.titleView.setOnClickListener(null)
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setOnKeyListener(null)
        }
        super.onDestroy()
    }

    /**
     * Uses a safe cast, so with a parent that is not a Callback the key press is dropped; this
     * method itself does not dismiss.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback)?.onCancelRequested()
    }

    interface Callback {
        fun onSyncCompleted()
        fun onCancelRequested()
    }

    /**
     * The hard cast requires the parent to implement Callback; otherwise a ClassCastException is
     * thrown and dismiss is never reached.
     */
    private fun onCancelClick() {
        (parentFragment as Callback).onCancelRequested()
        dismiss()
    }
}

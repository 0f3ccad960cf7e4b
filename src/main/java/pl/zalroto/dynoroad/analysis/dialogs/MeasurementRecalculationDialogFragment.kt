/*
 * Shows a non-cancellable progress dialog while a recalculation runs, driven by Rx streams from a
 * SelectionViewModel that it shares with its parent fragment. onCreateDialog subscribes to every
 * stream before calling viewModel.setCount(). A title event switches the bar to a spinning
 * indeterminate state and hides the count. Each count value switches the bar to determinate and
 * shows the number. A done or cancel event closes the dialog. Unless it is created to ignore them,
 * hardware connection failures are passed to the parent's Callback through a weakly held listener,
 * which onDestroyView unregisters.
 */
package pl.zalroto.dynoroad.analysis.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.HwStatsController as HwConnectionManager
import unnamed.HwStatsMonitor
import unnamed.ProgressCardAltBinding
import unnamed.SelectionViewModel
import io.reactivex.rxjava3.kotlin.addTo

internal class MeasurementRecalculationDialogFragment : BaseDialogFragment<ProgressCardAltBinding>() {

    /**
     * The parent fragment must implement this: the click handler and the failure listener use a
     * hard cast, so any other parent throws ClassCastException, while the back key uses a safe
     * cast and then does nothing.
     */
    interface Callback {
        fun onRecalculateRequested()
        fun onConnectionFailed()
    }

    /**
     * Set by injection and nulled in clearReferences; onCreateDialog, and onDestroyView when a
     * listener was registered, dereference it with !!, so it must still be set at those points.
     */
    @JvmField
    @Inject
    var hwConnectionManager: HwConnectionManager? = null

    /**
     * The parent fragment is the ViewModelStore owner, so this dialog sees the same instance as
     * the parent; first access needs the parent attached and viewModelFactory set.
     */
    private val viewModel by lazy { ViewModelProvider(requireParentFragment(), viewModelFactory!!).get(SelectionViewModel::class.java) }

    /**
     * Non-null only while registered with hwConnectionManager; onDestroyView uses it to decide
     * whether to unregister.
     */
    private var connectionListener: HwStatsMonitor.HwListener? = null

    override fun getScreenName(): String? = "MeasurementRecalculationDialogFragment"

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)
    fun inflateBinding(inflater: LayoutInflater) = ProgressCardAltBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        result.window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding!!.progressView.setRoundStrokeCaps()

        // Outside touches cannot close the dialog; the back key goes through BackKeyListener,
        // which leads to onBackKeyPressed.
        result.setCanceledOnTouchOutside(false)
        result.setOnKeyListener(BackKeyListener(this))

        binding!!.titleView.setOnClickListener(::onRecalculateClicked)

        viewModel.titleEvent.observeOn(callbackScheduler!!).subscribe {
            binding!!.progressView.run {
                isIndeterminate = true
                startAnimation()
            }

            binding!!.valueView.isVisible = false
        }.addTo(disposables)

        // Example: after a title event, a count of 3 clears the indeterminate flag, stops the
        // animation once, sets progress to 3f and shows the templated text with 3; later counts
        // skip the flag branch.
        viewModel.countValue.observeOn(callbackScheduler!!).subscribe { count ->
            binding!!.progressView.run {
                if (isIndeterminate) {
                    isIndeterminate = false
                    stopAnimation()
                }

                progress = count.toFloat()
            }

            binding!!.valueView.run {
                text = getString(R.string.measurement_recalculation_progress_templated, count)
                isVisible = true
            }
        }.addTo(disposables)

        // Dismissing with state loss allowed lets an event that arrives after state was saved
        // still close the dialog.
        viewModel.doneEvent.observeOn(callbackScheduler!!).subscribe {
            dismissAllowingStateLoss()
        }.addTo(disposables)

        viewModel.cancelEvent.observeOn(callbackScheduler!!).subscribe {
            dismissAllowingStateLoss()
        }.addTo(disposables)

        // requireArguments throws if the fragment was not built by newInstance.
        val ignoreHwConnectionFailures = requireArguments().getBoolean(KEY_IGNORE_HW_CONNECTION_FAILURES)

        if (!ignoreHwConnectionFailures) {
            // The bound reference passes the new listener to addListener, and also keeps it in the
            // field for later removal.
            connectionListener = ConnectionFailureListener(this).also(hwConnectionManager!!::addListener)
        }

        viewModel.setCount()

        return result
    }

    override fun clearReferences() {
        hwConnectionManager = null

        super.clearReferences()
    }

    /**
     * Removing the listener here stops failure callbacks from reaching a fragment whose view is
     * gone.
     */
    override fun onDestroyView() {
        connectionListener?.also {
            hwConnectionManager!!.removeListener(it)
            connectionListener = null
        }

        dialog?.setOnKeyListener(null)

        super.onDestroyView()
    }

    /**
     * When the parent is not a Callback, the elvis yields Unit and the back press does nothing.
     */
    override fun onBackKeyPressed() = (parentFragment as? Callback)?.onRecalculateRequested() ?: Unit

    override fun consumesBackPress() = false

    private fun onRecalculateClicked(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        (parentFragment as Callback).onRecalculateRequested()
        dismissAllowingStateLoss()
    }

    // Holds the dialog weakly so the hardware manager does not keep it alive.
    private class ConnectionFailureListener(parent: MeasurementRecalculationDialogFragment) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference(parent)

        /**
         * Nothing happens if the dialog has already been collected; otherwise the parent is told
         * first and the dialog is then closed.
         */
        override fun onConnectedHwFailedForThreshold1() {
            parentRef.get()?.let { parent ->
                (parent.parentFragment as Callback).onConnectionFailed()
                parent.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * The flag is stored in the arguments Bundle, so it is still there when the framework
         * recreates the fragment.
         */
        fun newInstance(ignoreHwConnectionFailures: Boolean): MeasurementRecalculationDialogFragment {
            return MeasurementRecalculationDialogFragment().apply {
                arguments = Bundle(1).apply {
                    putBoolean(KEY_IGNORE_HW_CONNECTION_FAILURES, ignoreHwConnectionFailures)
                }
            }
        }

        private const val KEY_IGNORE_HW_CONNECTION_FAILURES = "ignore_hw_connection_failures_key"
    }
}

/*
 * Shows a progress dialog while the device self-calibrates. It finishes in one of three ways, each
 * reported to a Callback2 parent. On creation it registers a listener with the calibrator and
 * subscribes to the view model's event stream, then calls trigger. The first update with a
 * non-null status reports onResultReceived, and the view model event reports onFinished. Both then
 * close the dialog with dismissAllowingStateLoss and clear the subscriptions. Cancel and back
 * report onDismissed instead. The calibrator field must be set before onCreateDialog runs, and
 * clearReferences nulls it afterwards.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressShapeTextSetBinding
import unnamed.CoreEventViewModel
import unnamed.HwStatsController
import unnamed.HwStatsMonitor.HwListener
import io.reactivex.rxjava3.kotlin.addTo

class InitSelfCalibrationDialogFragment : BaseDialogFragment<CircularProgressShapeTextSetBinding>() {

    interface Callback2 {

        fun onResultReceived()

        fun onFinished()

        fun onDismissed()
    }

    /**
     * Assigned from outside before the dialog is created, because onCreateDialog and
     * unregisterListener dereference it with !!.
     */
    @JvmField
    var calibrator: HwStatsController? = null

    /**
     * Lazy, so the view model is first built inside onCreateDialog, and viewModelFactory must
     * already be set at that point.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(CoreEventViewModel::class.java)
    }

    /**
     * Holds the exact instance given to addListener so that the same object can be removed. A null
     * value means nothing is registered.
     */
    private var calibrationListener: HwListener? = null


    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    private fun inflateBinding(
        inflater: LayoutInflater
    ) = CircularProgressShapeTextSetBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(this))

        binding!!.progressView.setRoundStrokeCaps()
        binding!!.titleText.setOnClickListener {
            onCancelClick2()
        }

        // The listener holds this fragment only weakly, so the calibrator keeping it does not keep
        // the fragment alive.
        val listener = CalibrationListener(this)
        calibrationListener = listener
        calibrator!!.addListener(listener)

        // The event: 10 s passed with no speed. dismissAllowingStateLoss lets the dialog close
        // even after the state has been saved. Nothing happens unless the host implements
        // Callback2.
        viewModel.event
            .observeOn(callbackScheduler!!)
            .subscribe { _ ->
                (parentFragment as? Callback2)?.let {
                    it.onFinished()
                    dismissAllowingStateLoss()

                    // Disposing after the first event stops any later events from calling
                    // onFinished or dismissing a second time.
                    clearDisposables()
                }
            }
            .addTo(disposables)

        // Called after the subscription above is in place, so the handler is already listening
        // when trigger runs.
        viewModel.trigger()
        return dialog
    }

    override fun getScreenName() = "InitSelfCalibrationDialogFragment"

    override fun clearReferences() {
        calibrator = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        unregisterListener()
        binding!!.titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onBackKeyPressed() {
        (parentFragment as? Callback2)?.onDismissed()
    }

    /**
     * The safe cast means a parent that is not Callback2 is not told, but the dialog still closes.
     */
    private fun onCancelClick2() {
        (parentFragment as? Callback2)?.onDismissed()
        dismiss()
        clearDisposables()
    }

    /**
     * Safe to call more than once, because the field is nulled after removal and a second call
     * finds nothing to remove.
     */
    private fun unregisterListener() {
        calibrationListener?.let {
            calibrator!!.removeListener(it)
            calibrationListener = null
        }
    }

    /**
     * Updates carrying a null status are ignored and the dialog keeps waiting. Any non-null value,
     * 0 included, counts as a result. If the parent is not Callback2, nothing happens and the
     * listener stays registered.
     */
    private fun onStatusChanged(status: Int?) {
        if (status != null) {
            (parentFragment as? Callback2)?.let {
                it.onResultReceived()
                unregisterListener()
                dismissAllowingStateLoss()
                clearDisposables()
            }
        }
    }

    /**
     * Forwards only the status argument of each update. The other readings are ignored.
     */
    private class CalibrationListener(parent: InitSelfCalibrationDialogFragment)
        : HwListener() {

        private val fragmentRef = WeakReference(parent)

        override fun onStatusUpdated(
            rpm: Float?,
            breakingRateValue: Float,
            status: Int?,
            frameCount: Int,
            shiftValue: Float,
            isVisible: Boolean,
            error: Int?
        ) {
            // Once the fragment has been garbage-collected, updates fall through here without
            // effect.
            fragmentRef.get()?.let { parent ->
                parent.onStatusChanged(status)
            }
        }
    }


    companion object {
        fun create() = InitSelfCalibrationDialogFragment()
    }
}

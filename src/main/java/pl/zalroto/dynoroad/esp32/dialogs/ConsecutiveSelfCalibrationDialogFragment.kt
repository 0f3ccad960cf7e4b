/*
 * Runs a two-stage calibration dialog that ends as soon as the status source reports a step.
 * onCreateDialog styles the idle state and wires the start and close texts. It also registers a
 * weakly held status listener on eventBus. The start text subscribes to the view model and
 * switches the card to its running look. Any status update carrying a non-null step notifies the
 * parent, removes the listener and dismisses the dialog. The close text and the back key only
 * notify the parent; the close text also dismisses.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.animation.LayoutTransition
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.MeasurementViewModel
import unnamed.ProgressCardBinding2
import androidx.core.content.res.ResourcesCompat as ResourceUtils
import io.reactivex.rxjava3.kotlin.addTo as into

class ConsecutiveSelfCalibrationDialogFragment : BaseDialogFragment<ProgressCardBinding2>() {

    /**
     * Listener notified about user's action.
     */
    interface Callback2 {
        /**
         * Called when a step is reported.
         */
        fun onStepCompleted()

        /**
         * Called when the user closes this dialog.
         */
        fun onCloseRequested()
    }

    /**
     * View model started by the start button.
     */
    private val viewModel: MeasurementViewModel by lazy {
        // Created on first access, which happens in onStartClick, so viewModelFactory must be set
        // by then.
        ViewModelProvider(this, viewModelFactory!!).get(MeasurementViewModel::class.java)
    }

    /**
     * Source of the status updates.
     */
    @Inject
    @JvmField
    var eventBus: HwStatsController? = null

    /**
     * Listener registered in [eventBus] while the dialog is shown.
     */
    private var listener: HwStatsMonitor.HwListener? = null

    override fun createBinding(inflater: LayoutInflater): ProgressCardBinding2 {
        return ProgressCardBinding2.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        // Outside touches cannot close the dialog; the key listener is handed this fragment.
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        (binding!! as ProgressCardBinding2).footerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (binding!! as ProgressCardBinding2).headerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (binding!! as ProgressCardBinding2).progressView.setRoundStrokeCaps()
        (binding!! as ProgressCardBinding2).leftFrame.setBackgroundResource(R.color.lightGray)
        (binding!! as ProgressCardBinding2).titleText.run {
            // This is the idle title style; onStartClick later switches it to lightGray text on
            // the orange rectangle.
            setTextColor(ResourceUtils.getColor(resources, R.color.textColor, null))
            setBackgroundResource(R.drawable.drawable_dark_orange_rect)
        }
        (binding!! as ProgressCardBinding2).subtitleText.setOnClickListener(::onStartClick)
        (binding!! as ProgressCardBinding2).titleText.setOnClickListener(::onCloseClick)
        // The same instance is stored in listener so that unsubscribe removes exactly the object
        // added here. Only a weak reference to the fragment is kept, so eventBus does not hold the
        // fragment alive.
        eventBus!!.addListener(WeakListener(this).also { listener = it })
        return dialog
    }

    /**
     * The subscription has no handlers; it only starts the view model's stream. All view changes
     * go through safe calls, so they are skipped when binding is null.
     */
    private fun onStartClick(view: View) {
        val disposable = viewModel
            .toObservable()
            .observeOn(callbackScheduler!!).subscribe()
        // The subscription is kept in disposables together with the fragment's other
        // subscriptions.
        disposable.into(disposables)
        (binding as ProgressCardBinding2?)?.rightFrame?.visibility = View.GONE
        (binding as ProgressCardBinding2?)?.leftFrame?.setBackgroundResource(R.color.white)
        (binding as ProgressCardBinding2?)?.titleText?.run {
            setTextColor(ResourceUtils.getColor(resources, R.color.lightGray, null))
            setBackgroundResource(R.drawable.drawable_orange_rect)
        }
        (binding as ProgressCardBinding2?)?.bodyLayout?.run {
            val params = layoutParams as? ConstraintLayout.LayoutParams
            // Drops the body's bottom margin once running. Assigning layoutParams back makes the
            // view pick up the changed margin.
            params?.bottomMargin = 0
            layoutParams = params
        }
    }

    /**
     * The parent is notified only if it implements Callback2, but the dialog is dismissed either
     * way.
     */
    private fun onCloseClick(view: View) {
        (parentFragment as? Callback2)?.onCloseRequested()
        dismiss()
    }

    /**
     * eventBus is cleared here, so unsubscribe relies on onDestroyView having run while eventBus
     * was still set.
     */
    override fun clearReferences() {
        eventBus = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        // The listener is removed first, so no status update reaches this fragment after its view
        // is gone.
        unsubscribe()
        (binding as ProgressCardBinding2?)?.subtitleText?.setOnClickListener(null)
        (binding as ProgressCardBinding2?)?.titleText?.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * This only notifies the parent; nothing here dismisses the dialog.
     */
    override fun onBackKeyPressed() {
        (parentFragment as? Callback2)?.onCloseRequested()
    }

    /**
     * Unregisters the status listener.
     */
    private fun unsubscribe() {
        // listener is nulled after removal, so a second call is skipped. This happens, for
        // example, in onDestroyView after onStepReported has already unsubscribed.
        listener?.let {
            eventBus!!.removeListener(it)
            listener = null
        }
    }

    /**
     * Notifies the activity and closes the dialog once a step is reported.
     */
    private fun onStepReported(step: Int?) {
        // A null step is ignored, while any non-null value counts, including 0: step = 0 triggers
        // the callback, unsubscribe and dismiss. If the parent is not a Callback2, nothing happens
        // and the listener stays registered for the next update.
        if (step != null) {
            (parentFragment as? Callback2)?.let {
                it.onStepCompleted()
                unsubscribe()
                dismiss()
            }
        }
    }

    /**
     * Status listener holding the fragment by a weak reference, so it does not leak it.
     */
    private class WeakListener(
        parent: ConsecutiveSelfCalibrationDialogFragment
    ) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference(parent)

        /**
         * Only step is used; all other readings are ignored. If the fragment has been collected,
         * the update is dropped.
         */
        override fun onStatusUpdated(
            power: Float?,
            torque: Float,
            step: Int?,
            progress: Int,
            batteryCharge: Float,
            powerUnitReady: Boolean,
            measurementCount: Int?
        ) {
            parentRef.get()?.onStepReported(step)
        }
    }

    /**
     * Factory allowing to create instances of this fragment.
     */
    companion object Companion {
        fun create(): ConsecutiveSelfCalibrationDialogFragment {
            return ConsecutiveSelfCalibrationDialogFragment()
        }
    }

    override fun getScreenName(): String = "ConsecutiveSelfCalibrationDialogFragment"
}

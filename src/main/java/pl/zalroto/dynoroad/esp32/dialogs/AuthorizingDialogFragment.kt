package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CoreActionsViewModel
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.ProgressBinding
import io.reactivex.rxjava3.kotlin.addTo as into

/**
 * Informs user about the authorization in progress.
 */
class AuthorizingDialogFragment : BaseDialogFragment<ProgressBinding>() {

    /**
     * View model emitting the results of the authorization.
     */
    private val viewModel: CoreActionsViewModel by lazy {
        // The view model is created lazily, so viewModelFactory must be set before first use in
        // onCreateDialog.
        ViewModelProvider(this, viewModelFactory!!).get(CoreActionsViewModel::class.java)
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

    override fun createBinding(inflater: LayoutInflater): ProgressBinding {
        return ProgressBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        (binding!! as ProgressBinding).pgProgress.setRoundStrokeCaps()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        // The instance is kept in listener so unsubscribe removes exactly what was added. The bus
        // reaches the fragment only weakly.
        eventBus!!.addListener(WeakListener(this).also { listener = it })
        // Each of the four outcomes notifies the host, if it is a Callback2, and closes. Results
        // may arrive after state is saved, so dismissAllowingStateLoss is used.
        viewModel.firstAction
            .observeOn(callbackScheduler!!)
            .subscribe {
                (parentFragment as? Callback2)?.onAuthorized()
                dismissAllowingStateLoss()
            }
            .into(disposables)
        viewModel.secondAction
            .observeOn(callbackScheduler!!)
            .subscribe {
                (parentFragment as? Callback2)?.onFailed()
                dismissAllowingStateLoss()
            }
            .into(disposables)
        viewModel.thirdAction
            .observeOn(callbackScheduler!!)
            .subscribe {
                (parentFragment as? Callback2)?.onCancelled2()
                dismissAllowingStateLoss()
            }
            .into(disposables)
        viewModel.fourthAction
            .observeOn(callbackScheduler!!)
            .subscribe {
                (parentFragment as? Callback2)?.onTimeout()
                dismissAllowingStateLoss()
            }
            .into(disposables)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showAllowingStateLoss(manager, tag)
    }

    /**
     * eventBus is nulled here, and unsubscribe dereferences it while listener is set. So the
     * listener must already be removed by this point.
     */
    override fun clearReferences() {
        eventBus = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        // Runs before super, while the dialog still exists, so its key listener can be cleared.
        unsubscribe()
        super.onDestroyView()
    }

    override fun onBackKeyPressed() {
        (parentFragment as? Callback2)?.onDismissed()
    }

    /**
     * Notifies the activity and closes the dialog once the reported progress is positive.
     */
    private fun notifyProgress(progress: Int) {
        // Zero or negative progress is ignored. If the host is not a Callback2, nothing happens
        // and the listener stays registered.
        if (progress > 0) {
            (parentFragment as? Callback2)?.let {
                it.onProgressStarted()
                // Unregisters before dismissing so later positive updates do not call
                // onProgressStarted again.
                unsubscribe()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Unregisters the status listener and the key listener.
     */
    private fun unsubscribe() {
        listener?.let {
            eventBus!!.removeListener(it)
            // Clearing the field makes repeated calls, here and from onDestroyView, no-ops.
            listener = null
        }
        dialog?.setOnKeyListener(null)
    }

    /**
     * Status listener holding the fragment by a weak reference, so it does not leak it.
     */
    private class WeakListener(parent: AuthorizingDialogFragment) : HwStatsMonitor.HwListener() {
        /**
         * Once the fragment is collected, status updates are dropped.
         */
        private val parentRef = WeakReference(parent)
        override fun onStatusUpdated(power: Float?, torque: Float, rpm: Int?, progress: Int, batteryCharge: Float, powerUnitReady: Boolean, measurementCount: Int?) {
            parentRef.get()?.notifyProgress(progress)
        }
    }

    /**
     * Listener notified about user's action.
     */
    interface Callback2 {

        /**
         * Called when authorization succeeds.
         */
        fun onAuthorized()

        /**
         * Called when authorization fails.
         */
        fun onFailed()

        /**
         * Called when authorization times out.
         */
        fun onTimeout()

        /**
         * Called when authorization is cancelled.
         */
        fun onCancelled2()

        /**
         * Called when user dismisses the dialog with "back" key.
         */
        fun onDismissed()

        /**
         * Called when the reported progress becomes positive.
         */
        fun onProgressStarted()
    }

    /**
     * Factory allowing to create instances of this fragment.
     */
    companion object Companion {

        /**
         * Creates instance of this fragment.
         */
        fun create(): AuthorizingDialogFragment {
            return AuthorizingDialogFragment()
        }
    }

    override fun getScreenName(): String = "AuthorizingDialogFragment"
}

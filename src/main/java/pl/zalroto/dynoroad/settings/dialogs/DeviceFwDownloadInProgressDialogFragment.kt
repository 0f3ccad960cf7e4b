/*
 * Shows a progress dialog while waiting for device firmware information from hwStatsController.
 * onCreateDialog registers a DownloadListener with the controller and also subscribes to its state
 * stream. A state emission ends the dialog with onCancelled, and a mandatory update callback ends
 * it with onFirmwareDetails. Both paths go through unsubscribeListener, which sets
 * progressListener to null, so the listener is removed only once. The controller is injected and
 * cleared again in clearReferences.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressShapeBinding
import unnamed.HwStatsController
import unnamed.HwStatsMonitor.HwFwDetails
import unnamed.HwStatsMonitor.HwListener
import io.reactivex.rxjava3.kotlin.addTo

internal class DeviceFwDownloadInProgressDialogFragment : BaseDialogFragment<CircularProgressShapeBinding>() {

    companion object Factory {

        fun create() = DeviceFwDownloadInProgressDialogFragment()
    }

    @JvmField
    @Inject
    var hwStatsController: HwStatsController? = null

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    fun inflateBinding(inflater: LayoutInflater) = CircularProgressShapeBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)

        binding!!.progressView.setRoundStrokeCaps()

        binding!!.titleText.setOnClickListener {
            this@DeviceFwDownloadInProgressDialogFragment.dismiss()
        }

        // Stored before registering, so unsubscribeListener can find and remove this same instance
        // later.
        this@DeviceFwDownloadInProgressDialogFragment.progressListener = DownloadListener(this@DeviceFwDownloadInProgressDialogFragment)
        hwStatsController!!.addListener(this@DeviceFwDownloadInProgressDialogFragment.progressListener!!)

        // The subscriber does not read the emitted value, so any state emission unregisters the
        // listener, notifies the parent and dismisses. Emissions are delivered on
        // callbackScheduler, and the subscription is added to disposables.
        hwStatsController!!
            .state
            .observeOn(callbackScheduler!!)
            .subscribe {
                unsubscribeListener()

                val parent = this@DeviceFwDownloadInProgressDialogFragment.parentFragment
                (parent as? Callback2)?.onCancelled()

                dismissAllowingStateLoss()
            }
            .also { it.addTo(disposables) }
    }

    /**
     * The controller is set to null before the base cleanup runs.
     */
    override fun clearReferences() {
        hwStatsController = null
        super.clearReferences()
    }

    /**
     * Unregisters before the view is torn down; this does nothing if a callback already removed
     * the listener.
     */
    override fun onDestroyView() {
        unsubscribeListener()
        binding!!.titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Calling this more than once is harmless: after the first call progressListener is null, so
     * the controller is touched only while a listener is registered.
     */
    private fun unsubscribeListener() {
        progressListener?.apply {
            hwStatsController!!.removeListener(this)
            progressListener = null
        }
    }

    private var progressListener: HwListener? = null

    override fun getScreenName() = "DeviceFwDownloadInProgressDialogFragment"

    /**
     * Holds the fragment weakly, so the controller's reference to the listener does not keep a
     * destroyed fragment alive; once the fragment is collected, callbacks are ignored.
     */
    private class DownloadListener(parent: DeviceFwDownloadInProgressDialogFragment) : HwListener() {

        private val parentRef = WeakReference(parent)

        /**
         * Unregisters right away on the callback's own thread. The parent is notified and the
         * dialog dismissed later through runOnScheduler. rawKey is not used.
         */
        override fun onMandatoryFwUpdateAvailable(rawKey: String, fwDetails: HwFwDetails) {
            parentRef.get()?.also { fragment ->
                fragment.unsubscribeListener()
                fragment.runOnScheduler {
                    val parent = fragment.parentFragment
                    (parent as? Callback2)?.onFirmwareDetails(fwDetails)
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment. Callers use as?, so without it the notification is
     * skipped but the dialog is still dismissed.
     */
    interface Callback2 {
        fun onCancelled()
        fun onFirmwareDetails(fwDetails: HwFwDetails)
    }
}

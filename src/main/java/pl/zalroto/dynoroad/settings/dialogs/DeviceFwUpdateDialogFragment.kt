/*
 * Runs a firmware update for the device at an address and shows its progress in a dialog. The
 * update either imports from a file Uri or stores a firmware string. onCreateDialog subscribes on
 * callbackScheduler to the view model's handles, status, done and failureMessage streams, then
 * starts the work and registers a weakly held listener on firmwareUpdater. Completion notifies the
 * parent Callback and dismisses, a failure shows a toast and dismisses, and the hardware threshold
 * event only dismisses. viewModelFactory, callbackScheduler and firmwareUpdater must be set before
 * the dialog is created, and onDestroyView removes the listener and cancels any handle it holds.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressShapeTextBinding
import unnamed.SequenceExecutor
import unnamed.DeviceConfigViewModel
import unnamed.HwStatsController
import unnamed.HwStatsMonitor

class DeviceFwUpdateDialogFragment : BaseDialogFragment<CircularProgressShapeTextBinding>() {

    /**
     * The view model is created on first use in onCreateDialog and is scoped to this fragment's
     * ViewModelStore.
     */
    private val viewModel: DeviceConfigViewModel by lazy {
        val viewModelFactory = viewModelFactory!!
        ViewModelProvider(this, viewModelFactory).get(DeviceConfigViewModel::class.java)
    }

    @JvmField
    var firmwareUpdater: HwStatsController? = null

    /**
     * This holds the latest handle emitted by the view model; it is null before the first one
     * arrives and after onDestroyView.
     */
    private var updateHandle: SequenceExecutor.CommandHandle? = null
    // Cancel was pressed before the first handle: the handle is cancelled as soon as it comes.
    private var cancelRequested = false
    private var updateListener: HwStatsMonitor.HwListener? = null

    override fun createBinding(inflater: LayoutInflater): CircularProgressShapeTextBinding =
        CircularProgressShapeTextBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)

            val address = requireArguments().getString(ARG_ADDRESS_KEY)!!
            val args = requireArguments()
            // On API 33 and up the typed getParcelable is used, and older versions use the
            // deprecated untyped call. Both give null when no Uri was stored.
            val fwFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_FILE_URI_KEY, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Uri>(ARG_FILE_URI_KEY)
            }
            val firmwareData = requireArguments().getString(ARG_FIRMWARE_DATA_KEY)
            binding!!.progressView.setRoundStrokeCaps()
            // The progress view stays indeterminate until the first status value arrives.
            binding!!.progressView.isIndeterminate = true
            binding!!.progressView.progress = 0f
            binding!!.titleText.setOnClickListener(::onCancelClicked)

            // All four subscriptions are made before the work starts below, and each is added to
            // disposables.
            viewModel.handles
                .observeOn(callbackScheduler!!)
                .subscribe { handle ->
                    updateHandle = handle
                    // This applies a cancel that was pressed before any handle existed.
                    if (cancelRequested) cancelUpdate()
                }
                .addTo(disposables)
            viewModel.status
                .observeOn(callbackScheduler!!)
                .subscribe(::updateProgress)
                .addTo(disposables)
            // On completion the dialog shows a toast, calls the parent's onUpdateComplete and
            // dismisses. The cast throws unless the parent implements Callback.
            viewModel.done
                .observeOn(callbackScheduler!!)
                .subscribe {
                    Toast.makeText(requireContext(), R.string.toast_msg_fw_update_complete, Toast.LENGTH_SHORT).show()
                    (parentFragment as Callback).onUpdateComplete()
                    dismissAllowingStateLoss()
                }
                .addTo(disposables)
            // On failure the dialog shows the message as a toast and dismisses without notifying
            // the parent.
            viewModel.failureMessage
                .observeOn(callbackScheduler!!)
                .subscribe { cause ->
                    Toast.makeText(requireContext(), cause, Toast.LENGTH_SHORT).show()
                    dismissAllowingStateLoss()
                }
                .addTo(disposables)

            // A file Uri takes precedence. newInstance(address, uri) leads to importFromFile, and
            // newInstance(address, data) leads to storeKey. If neither argument is present,
            // `firmwareData!!` throws.
            if (fwFile != null) {
                viewModel.importFromFile(address, fwFile)
            } else {
                viewModel.storeKey(address, firmwareData!!)
            }

            val listener = WeakFragmentListener(this@DeviceFwUpdateDialogFragment)
            updateListener = listener
            firmwareUpdater!!.addListener(listener)
        }

    override fun clearReferences() {
        firmwareUpdater = null
        super.clearReferences()
    }

    /**
     * The listener is removed first, then cancel is called on any handle still held.
     */
    override fun onDestroyView() {
        binding!!.titleText.setOnClickListener(null)
        updateListener?.let {
            firmwareUpdater!!.removeListener(it)
            updateListener = null
        }
        updateHandle?.cancel()
        updateHandle = null
        super.onDestroyView()
    }

    override fun getScreenName(): String =
        DeviceFwUpdateDialogFragment::class.java.simpleName

    private fun onCancelClicked(view: View) {
        cancelUpdate()
    }

    // Before the first handle the dialog stays until it comes, so the update cannot start unseen.
    private fun cancelUpdate() {
        // With no handle yet, the request is only recorded and the dialog stays open, and the
        // handles subscription calls this again when a handle arrives.
        val handle = updateHandle ?: run { cancelRequested = true; return }
        // updateHandle is not cleared here, so onDestroyView also calls cancel on this handle.
        viewModel.removeHandle(handle)
        dismissAllowingStateLoss()
    }

    /**
     * The first value switches the view to determinate. An Int such as 42 is then set as 42f.
     */
    private fun updateProgress(progress: Int) {
        with(binding!!.progressView) {
            if (isIndeterminate) {
                isIndeterminate = false
            }
            this.progress = progress.toFloat()
        }
    }

    interface Callback {

        fun onUpdateComplete()

        fun onUpdateFailed()
    }

    private class WeakFragmentListener(
        parent: DeviceFwUpdateDialogFragment
    ) : HwStatsMonitor.HwListener() {

        private val fragmentRef = WeakReference(parent)

        /**
         * This dismisses without a toast or a parent callback.
         */
        override fun onConnectedHwFailedForThreshold1() {
            fragmentRef.get()?.dismissAllowingStateLoss()
        }
    }

    companion object {

        private const val ARG_ADDRESS_KEY = "address_key"
        private const val ARG_FILE_URI_KEY = "fw_file_key"
        private const val ARG_FIRMWARE_DATA_KEY = "fw_data_key"

        /**
         * Both factories share createWithAddress and differ only in the second argument they
         * store. Bundle(2) is sized for the address plus that one extra entry.
         */
        fun newInstance(address: String, fwFile: Uri): DeviceFwUpdateDialogFragment =
            createWithAddress(address).apply {
                requireArguments().putParcelable(ARG_FILE_URI_KEY, fwFile)
            }

        fun newInstance(
            address: String,
            firmwareData: String
        ): DeviceFwUpdateDialogFragment =
            createWithAddress(address).apply {
                requireArguments().putString(ARG_FIRMWARE_DATA_KEY, firmwareData)
            }

        private fun createWithAddress(address: String): DeviceFwUpdateDialogFragment =
            DeviceFwUpdateDialogFragment().apply {
                arguments = Bundle(2).apply {
                    putString(ARG_ADDRESS_KEY, address)
                }
            }

    }

}

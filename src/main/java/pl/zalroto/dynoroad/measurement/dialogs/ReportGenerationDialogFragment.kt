/*
 * Shows a progress dialog while the view model produces report files for the measurement result
 * ids passed in the arguments. Each request the view model emits is enqueued with the system
 * DownloadManager into the public Downloads folder. A receiver is registered for download-complete
 * broadcasts and waits for that download's id. When the matching broadcast arrives, the receiver
 * builds a view intent for the file, swaps the progress views for the finished state and
 * unregisters itself; tapping constraintSet4 then opens the file. Arguments are written only by
 * the companion factories and are required in onCreateDialog, so instances must come from
 * newInstance or newPdfInstance.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.animation.LayoutTransition
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.Logger
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.FilePathResolver
import pl.zalroto.dynoroad.utils.nowSeconds
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.ConstraintProgressBinding
import unnamed.DownloadViewModel
import io.reactivex.rxjava3.kotlin.addTo
import pl.zalroto.dynoroad.utils.toRx3
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

internal class ReportGenerationDialogFragment : BaseDialogFragment<ConstraintProgressBinding>() {

    /**
     * Cleared in clearReferences.
     */
    @Inject
    @JvmField
    internal var logger: Logger? = null

    /**
     * Lazy, so viewModelFactory is read on first use in onCreateDialog rather than when the
     * fragment is constructed.
     */
    private val viewModel: DownloadViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[DownloadViewModel::class.java]
    }

    /**
     * Receiver registered by the latest download request; it is kept so it can be unregistered
     * after completion or in onDestroyView.
     */
    private var downloadReceiver : BroadcastReceiver? = null
    /**
     * Set by DownloadCompleteReceiver once the downloaded file has a URI, read by onOpenClick, and
     * cleared in onDestroyView.
     */
    private var viewIntent : Intent? = null

    override fun getScreenName(): String = "ReportGenerationDialogFragment"


    override fun createBinding(inflater: LayoutInflater): ConstraintProgressBinding {
        return ConstraintProgressBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        val window = result.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // The ids array is mandatory; the non-null assertion throws if the dialog was built
        // without the factory arguments.
        val measurementResultIds = requireArguments().getIntArray(MEASUREMENT_RESULT_IDS_KEY)!!
        val smoothnessLevel = requireArguments().getInt(SMOOTHNESS_LEVEL_KEY)
        // The file type is stored as an enum ordinal, so 0 reads back as image and 1 as pdf.
        val fileType = ReportFileType.entries[requireArguments().getInt(FILE_TYPE_KEY)]
        val isLossCurve = requireArguments().getBoolean(IS_LOSS_CURVE_KEY)

        val binding = binding as ConstraintProgressBinding

        // Lets these containers animate their size changes when the receiver later toggles child
        // visibility.
        binding.constraintSet1.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.constraintSet2.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.constraintSet3.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        (binding.pgProgress).setRoundStrokeCaps()

        binding.constraintSet4.setOnClickListener { view -> this.onOpenClick(view) }

        // Both streams deliver on callbackScheduler before touching the fragment, and their
        // subscriptions are added to disposables.
        viewModel.onRetry.toRx3()
            .observeOn(callbackScheduler!!)
            .subscribe{
                (parentFragment as? ReportGenerationListener)?.onCancelRequested()
                // The parent is told about the retry before the dialog closes; a parent without
                // ReportGenerationListener gets no call.
                dismiss()
            }
            .addTo(disposables)

        // Each emission pairs a prepared request with the extension used in the file name; for
        // example, with nowSeconds() at 1000 and extension "png" the file becomes
        // measurement_1000.png.
        viewModel.downloadRequests.toRx3()
            .observeOn(callbackScheduler!!)
            .subscribe{ (request, fileExtension) ->
                val d = request
                    .setTitle("DynoRoad")
                    .setDescription("Measurement Result Chart")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, "measurement_" + nowSeconds() + "." + fileExtension
                    )

                val dlm =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The id returned by enqueue is the only id the new receiver reacts to.
                val enqueue = dlm.enqueue(d)

                val receiver =
                    DownloadCompleteReceiver(this, enqueue)
                logger?.logInfo(
                    getScreenName(),
                    "onCreateDialog(_):measurementReportGeneratedSuccessfullyObservable, context=" + requireContext()
                )
                // The broadcast fires for every completed download on the device, which is why the
                // receiver compares ids.
                requireContext().registerReceiver(
                    receiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
                // Stored so that unregisterDownloadReceiver can remove it later.
                downloadReceiver = receiver
            }
            .addTo(disposables)

        // The file type chosen by the factory decides which view model call starts the flow; the
        // image type calls startDownloads.
        when (fileType) {
            ReportFileType.image -> {
                viewModel.startDownloads(measurementResultIds, smoothnessLevel, isLossCurve)
            }
            ReportFileType.pdf -> {
                viewModel.cancelDownloads(measurementResultIds, smoothnessLevel, isLossCurve)
            }
        }

        return result

    }

    /**
     * Starts viewIntent only when the fragment has a context and the parent implements
     * ReportGenerationListener, then reports onSyncCompleted. If no app can handle the intent,
     * ActivityNotFoundException skips dismiss and shows a toast, so the dialog stays open for
     * another tap.
     */
    private fun onOpenClick(view: View) {
        try {
            val context = context
            if (context != null) {
                val listener = parentFragment as? ReportGenerationListener
                listener?.let {
                    context.startActivity(
                        viewIntent!!
                    )
                    it.onSyncCompleted()
                }
            }
            dismiss()
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(), R.string.dialog_measurement_download_open_file_failed, Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Drops the injected logger before the base cleanup runs.
     */
    override fun clearReferences() {
        logger = null
        super.clearReferences()
    }

    /**
     * Unregisters any pending receiver first, so no completion broadcast can reach the views after
     * this point, then detaches the click listener and drops the view intent.
     */
    override fun onDestroyView() {
        unregisterDownloadReceiver(requireContext())

        val constraintProgressBinding = binding as ConstraintProgressBinding

        constraintProgressBinding.constraintSet4.setOnClickListener(null)

        viewIntent = null
        super.onDestroyView()
    }

    /**
     * Called both from onDestroyView and from the receiver after completion. Nulling the field
     * makes the second call a no-op, so Context.unregisterReceiver never runs twice for the same
     * receiver.
     */
    private fun unregisterDownloadReceiver(context: Context) {
        val broadcastReceiver = downloadReceiver
        if (broadcastReceiver != null) {
            logger?.logInfo(
                getScreenName(),
                "unregisterDownloadCompleteBroadcastReceiver($context)"
            )
            context.unregisterReceiver(broadcastReceiver)
        }

        downloadReceiver = null
    }

    /**
     * Implemented by the parent fragment and looked up with a safe cast, so a parent without it
     * simply gets no callbacks.
     */
    interface ReportGenerationListener {
        fun onCancelRequested()
        fun onSyncCompleted()
    }

    /**
     * Holds the fragment only weakly, so the context registration does not keep the fragment alive
     * after it is gone.
     */
    private class DownloadCompleteReceiver internal constructor(
        parent: ReportGenerationDialogFragment, private val mDownloadRequestId: Long
    ) : BroadcastReceiver() {
        private val parentRef: WeakReference<ReportGenerationDialogFragment> =
            WeakReference(parent)

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts for other downloads, or broadcasts without the extra (read as -1), fall
            // through without effect.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (id == mDownloadRequestId) {
                val receiver = parentRef.get()
                if (receiver != null) {
                    // While the fragment is being removed the broadcast is ignored and the
                    // receiver stays registered until onDestroyView removes it.
                    if (receiver.isRemoving) {
                        return
                    }

                    val dlm =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Null when the download produced no file; the intent is then left unset and
                    // tvVertical stays hidden, but the progress views still switch and the
                    // receiver still unregisters.
                    var receivedFileUri = dlm.getUriForDownloadedFile(mDownloadRequestId)

                    if (receivedFileUri != null) {
                        receiver.viewIntent = Intent(Intent.ACTION_VIEW)
                        val type = dlm.getMimeTypeForDownloadedFile(mDownloadRequestId)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val received = FilePathResolver.instance.getPath(context, receivedFileUri)!!
                            receivedFileUri = FileProvider.getUriForFile(
                                context, "com.welvevia.dynoroad.rc.provider",
                                File(received)
                            )

                            receiver.viewIntent!!.setDataAndType(receivedFileUri, type)
                            receiver.viewIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            receiver.viewIntent!!.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } else {
                            receiver.viewIntent = Intent(Intent.ACTION_VIEW)
                            receiver.viewIntent!!.setDataAndType(receivedFileUri, type)
                            receiver.viewIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            receiver.viewIntent!!.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            receiver.viewIntent = Intent.createChooser(receiver.viewIntent, "Open File")
                        }

                        receiver.logger!!.logDebug(
                            receiver.getScreenName(), "DownloadCompleteBroadcastReceiver: open:" + receivedFileUri + ":" + type
                        )

                        val constraintProgressBinding = receiver.binding as ConstraintProgressBinding
                        // Shown only when a file URI exists.
                        constraintProgressBinding.tvVertical.visibility = View.VISIBLE
                    }

                    val constraintProgressBinding = receiver.binding as ConstraintProgressBinding

                    // The finished state is applied whether or not a file URI was found.
                    constraintProgressBinding.pgProgress.visibility = View.GONE
                    constraintProgressBinding.image.visibility = View.VISIBLE
                    constraintProgressBinding.tvCaption.visibility = View.GONE
                    constraintProgressBinding.tvTitle.visibility = View.VISIBLE

                    // Unregistering after the first matching broadcast means later broadcasts are
                    // no longer received.
                    receiver.unregisterDownloadReceiver(context)
                }
            }
        }
    }

    /**
     * Passed through the arguments by ordinal, so the order of these constants is part of the
     * argument format.
     */
    private enum class ReportFileType {
        image,
        pdf
    }

    companion object FACTORY {
        fun newInstance(measurementIds: IntArray, smoothnessLevel: Int, isLossCurveNeeded: Boolean): ReportGenerationDialogFragment {
            return createInstance(measurementIds, smoothnessLevel, ReportFileType.image,isLossCurveNeeded)
        }

        fun newPdfInstance(measurementIds: IntArray, smoothnessLevel: Int, isLossCurveNeeded: Boolean): ReportGenerationDialogFragment {
            return createInstance(measurementIds, smoothnessLevel, ReportFileType.pdf, isLossCurveNeeded)
        }

        /**
         * Packs the four values read back in onCreateDialog; the file type goes in as its ordinal.
         */
        private fun createInstance(
            ids: IntArray, smoothnessLevel: Int, fileType: ReportFileType, isLossCurveNeeded: Boolean
        ): ReportGenerationDialogFragment {
            val result = ReportGenerationDialogFragment()
            val arguments = Bundle(4)
            arguments.putIntArray(MEASUREMENT_RESULT_IDS_KEY, ids)
            arguments.putInt(SMOOTHNESS_LEVEL_KEY, smoothnessLevel)
            arguments.putInt(FILE_TYPE_KEY, fileType.ordinal)
            arguments.putBoolean(IS_LOSS_CURVE_KEY, isLossCurveNeeded)
            result.setArguments(arguments)
            return result
        }

        private const val MEASUREMENT_RESULT_IDS_KEY = "measurement_result_ids_key"
        private const val SMOOTHNESS_LEVEL_KEY = "smoothness_level_key"

        private const val FILE_TYPE_KEY = "file_type_key"
        private const val IS_LOSS_CURVE_KEY = "loss_curve_key"
    }
}

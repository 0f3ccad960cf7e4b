/*
 * A screen that builds a report for the measurement ids passed in its arguments. The user picks an
 * image or PDF format, an option index with a seek bar, and a checkbox flag. The Save button first
 * goes through a storage-permission step, which applies only below Android 10, and then runs
 * generateAction. The connectivity listener switches generateAction between the no-internet dialog
 * and the sync check. The validation result then switches syncCheckAction between opening the
 * report dialog and showing the synchronization dialog. Each nested listener holds the fragment
 * through a weak reference and calls back into its private members.
 */
package pl.zalroto.dynoroad.measurement

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.PermissionUtils
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.measurement.dialogs.NoInternetConnectionToGenerateReportDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationDialogFragment
import pl.zalroto.dynoroad.view.createLeftCardOptional
import pl.zalroto.dynoroad.view.createFlippedSplitCardOptional as createLeftSplitCardOptional
import pl.zalroto.dynoroad.view.createFlippedCardOptional as createRightCardOptional
import pl.zalroto.dynoroad.view.createRightSplitCardOptional
import pl.zalroto.dynoroad.view.dialogs.OfflineSynchronizationDialogFragment
import pl.zalroto.dynoroad.view.applyAltLeftCardDrawable as isAltCard
import pl.zalroto.dynoroad.view.applyRightSplitCardDrawable as isAltRightCard
import unnamed.ReportFormatBinding as ControlPanelBinding
import androidx.core.content.ContextCompat as DrawableProvider
import unnamed.NoInternetConnectionReportDialogShower
import unnamed.OfflineSynchronizationDialogs
import unnamed.ReportGenerationDialogShower
import androidx.core.content.res.ResourcesCompat as ResourcesHelper
import io.reactivex.rxjava3.core.Scheduler
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.StoragePermissionMissingDialogShower
import unnamed.ValidationViewModel
import pl.zalroto.dynoroad.utils.addTo
import pl.zalroto.dynoroad.utils.observeOn

class MeasurementResultSaveReportFragment : BaseFragment<ControlPanelBinding>(), NoInternetConnectionToGenerateReportDialogFragment.ReportListener,
    ReportGenerationDialogFragment.ReportGenerationListener, OfflineSynchronizationDialogFragment.Callback2 {
    companion object {
        /**
         * The same array is used both to check the storage permission and to request it in
         * runGenerateActionWithPermission.
         */
        val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * The ids are stored as an int array under the key that getMeasurementIds reads back. That
         * getter uses !!, so the fragment must be created here or given an argument with this key.
         */
        fun newInstance(measurementIds: List<Int>): MeasurementResultSaveReportFragment {
            return MeasurementResultSaveReportFragment().apply {
                arguments = Bundle(1).apply {
                    putIntArray("measurement_result_ids_key", measurementIds.toIntArray())
                }
            }
        }
    }

    /**
     * Must be injected before onStart and stay non-null until onStop, because both dereference it
     * with !!. It is set to null only in onDestroy.
     */
    @Inject @JvmField var connectivityMonitor: ConnectivityObserver? = null

    /**
     * Both layout listeners are kept in fields so removeLayoutListeners can detach them when the
     * mode changes or the view is destroyed.
     */
    private var imageLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Switched by the validation result. It points to generateReport only after a true emission,
     * and isSynchronizationPending compares against exactly that reference.
     */
    private var syncCheckAction: (() -> Unit)? = ::showSyncInProgressPriorGeneratingReport
    /**
     * Starts as the no-internet dialog and is reset to it in onStart, so generation stays blocked
     * until the connectivity listener reports a connection.
     */
    private var generateAction: (() -> Unit)? = ::showNoInternetConnectionToGenerateReport
    /**
     * Mirrors the firstBox checkbox and is passed to the report dialog. ToggleClickListener keeps
     * the two in step.
     */
    private var box = false
    /**
     * Created on first access, which happens in onViewCreated. viewModelFactory must already be
     * set by then.
     */
    private val vm: ValidationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(ValidationViewModel::class.java)
    }
    /**
     * The seek bar progress, sent to the report dialog. It defaults to 1 until the user moves the
     * bar.
     */
    private var selectedIndex = 1
    private var pdfLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var reportFormat = ReportFormat.Pdf

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ControlPanelBinding = inflateBinding(inflater, container)

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ControlPanelBinding {
        return ControlPanelBinding.inflate(inflater, container, false)
    }

    override val messageRes: String get() = "MeasurementResultSaveReportFragment"
    fun getLogTag(): String = "MeasurementResultSaveReportFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the root view navigates back.
        binding!!.root.setOnClickListener(ReportClickListener(this))
        binding!!.firstAction.third.setOnClickListener(GenerateClickListener(this))
        binding!!.firstAction.third.text = getString(R.string.common_save)
        binding!!.seekBar.setOnSeekBarChangeListener(ProgressChangeListener(this))
        // The flag and the checkbox are both cleared here, so they start out equal.
        box = false
        binding!!.secondContainer.setOnClickListener(ToggleClickListener(this))
        binding!!.firstBox.isChecked = false
        // Every new view starts in PDF mode and installs that mode's layout listeners.
        updatePdfModeLayout()

        val typefaceRegular = ResourcesHelper.getFont(requireContext(), R.font.athlete)

        val validateIds = getMeasurementIds().toList()
        // The single-result container is hidden only when more than one id was passed. It stays
        // visible for zero or one id.
        binding!!.singleResultContainer.visibility = if (validateIds.size > 1) View.GONE else View.VISIBLE

        // The middle sentence uses the bold font, while the text before and after it uses the
        // regular font.
        binding!!.summary.text = SpannableBuilder()
            .append(getString(R.string.report_save_validated_data_warning), SpanStyle().font(typefaceRegular))
            .append(getString(R.string.report_cannot_be_generated), SpanStyle().font(ResourcesHelper.getFont(requireContext(), R.font.open_sans_bold)))
            .append(getString(R.string.report_connect_to_saved_measurements_warning), SpanStyle().font(typefaceRegular))
            .build()

        // Each validation result, delivered on the injected scheduler, decides what the sync check
        // does. True switches it to generating the report, and false switches it to the
        // synchronization dialog.
        val disposable = vm.validateMeasurements(validateIds)
            .observeOn(scheduler!!)
            .subscribe { valid ->
                syncCheckAction = if (valid) {
                    ::generateReport
                } else {
                    ::showSyncInProgressPriorGeneratingReport
                }
            }
        // The subscription is tied to viewDisposables, so it does not outlive the view.
        disposable.addTo(viewDisposables)

        // This is assigned after subscribing. Any emission the subscriber receives afterwards
        // replaces it.
        syncCheckAction = this@MeasurementResultSaveReportFragment::showSyncInProgressPriorGeneratingReport
    }

    override fun onStart() {
        super.onStart()
        // Navigation stays disabled while the fragment is started and is turned back on in onStop.
        setNavigationEnabled(false)
        // Generation is blocked again until the next connectivity callback reports a connection.
        generateAction = ::showNoInternetConnectionToGenerateReport
        connectivityMonitor!!.addListener(::onInternetConnectionChanged)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A request cancelled with empty results gives null from firstOrNull, so it takes the
        // denied branch and shows the warning.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                // Code 915 is the one passed to requestPermissions in
                // runGenerateActionWithPermission. Other codes are ignored in both branches.
                915 -> scheduleAction { invokeGenerateAction() }
            }
        } else {
            when (requestCode) {
                915 -> scheduleAction {
                    StoragePermissionMissingDialogShower.showStoragePermissionMissingWarning(childFragmentManager)
                }
            }
        }
    }

    override fun onStop() {
        setNavigationEnabled(true)
        connectivityMonitor!!.removeListener(::onInternetConnectionChanged)
        super.onStop()
    }

    override fun onDestroy() {
        connectivityMonitor = null
        scheduler = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // With a null generateAction, invokeGenerateAction does nothing until onStart assigns it
        // again.
        generateAction = null
        binding?.root?.setOnClickListener(null)
        binding?.firstAction?.third?.setOnClickListener(null)
        binding?.seekBar?.setOnSeekBarChangeListener(null)
        binding?.secondContainer?.setOnClickListener(null)

        binding?.firstDivider?.setOnClickListener(null)

        binding?.secondContainerDivider?.setOnClickListener(null)
        // The global layout listeners are detached before the view goes away, so none remains
        // registered on its tree observer.
        removeLayoutListeners()
        super.onDestroyView()
    }

    /**
     * The no-internet dialog's callback retries through whatever generateAction the current
     * connectivity state selected.
     */
    override fun onCancelRequested() = scheduleAction { invokeGenerateAction() }
    override fun onSyncCompleted() = scheduleAction { checkSyncStatusAndGenerateReport() }
    /**
     * The sync dialog is shown again only when the last validation result did not switch the sync
     * check to generateReport.
     */
    override fun onSynchronized() = scheduleAction {
        if (isSynchronizationPending()) {
            OfflineSynchronizationDialogs.show(childFragmentManager)
        }
    }

    /**
     * Indexes 0, 1 and 2 each choose a pair of PDF and image icon colours. Any other value only
     * updates selectedIndex and leaves the icons as they were.
     */
    private fun updateTabIcons(index: Int) {
        selectedIndex = index
        when (index) {
            0 -> {
                binding?.fifthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_pdf_red))
                binding?.fourthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_image_grass))
            }

            1 -> {
                binding?.fifthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_pdf_grass))
                binding?.fourthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_image_red))
            }

            2 -> {
                binding?.fifthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_pdf_yellow))
                binding?.fourthShape?.setImageDrawable(DrawableProvider.getDrawable(requireContext(), R.drawable.ic_file_image_yellow))
            }
        }
    }

    /**
     * Highlights the first shape and the first divider. Only that divider gets a click listener,
     * which switches to image mode, and the second divider loses its background and listener.
     */
    private fun updatePdfModeLayout() {
        reportFormat = ReportFormat.Pdf
        binding?.firstShape?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.blue_dark))
        binding?.secondShape?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grass_green))
        binding?.firstDivider?.apply {
            background = ResourcesHelper.getDrawable(resources, R.drawable.divider_action_reverse, null)
            setOnClickListener(MeasurementResultSaveReportFragment.PdfLayoutListener(this@MeasurementResultSaveReportFragment))
        }
        binding?.secondContainerDivider?.apply {
            background = null
            setOnClickListener(null)
        }
        // Old listeners are removed first, so repeated mode switches never stack listeners on the
        // tree observer.
        removeLayoutListeners()
        // This installs the PDF-mode pair of listeners, which apply the card backgrounds on a
        // later layout pass.
        view?.viewTreeObserver?.let { observer ->
            val listener = ImageLayoutListener(this@MeasurementResultSaveReportFragment)
            imageLayoutListener = listener
            observer.addOnGlobalLayoutListener(listener)
        }
        view?.viewTreeObserver?.let { observer ->
            val listener = PdfModeLayoutListener(this@MeasurementResultSaveReportFragment)
            pdfLayoutListener = listener
            observer.addOnGlobalLayoutListener(listener)
        }

    }

    /**
     * Mirrors updatePdfModeLayout with the colours swapped. Here the second divider carries the
     * highlight and the click listener, which switches back to PDF mode.
     */
    private fun updateImageModeLayout() {
        reportFormat = ReportFormat.Image
        binding?.firstShape?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grass_green))
        binding?.secondShape?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.blue_dark))
        binding?.firstDivider?.apply {
            background = null
            setOnClickListener(null)
        }
        binding?.secondContainerDivider?.apply {
            background = ResourcesHelper.getDrawable(resources, R.drawable.divider_action_reverse, null)
            setOnClickListener(MeasurementResultSaveReportFragment.PdfSelectListener(this@MeasurementResultSaveReportFragment))
        }
        removeLayoutListeners()
        view?.viewTreeObserver?.let { observer ->
            val listener = ImageModeLayoutListener(this@MeasurementResultSaveReportFragment)
            imageLayoutListener = listener
            observer.addOnGlobalLayoutListener(listener)
        }
        view?.viewTreeObserver?.let { observer ->
            val listener = PdfFileLayoutListener(this@MeasurementResultSaveReportFragment)
            pdfLayoutListener = listener
            observer.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Each listener is removed only if it is still recorded, and its field is then cleared. A
     * listener that already removed itself is removed a second time through this path.
     */
    private fun removeLayoutListeners() {
        imageLayoutListener?.let { listener ->
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            imageLayoutListener = null
        }
        pdfLayoutListener?.let { listener ->
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            pdfLayoutListener = null
        }

    }

    /**
     * The check runs inside scheduleAction, so the permission outcome and the chosen action both
     * go through that scheduler.
     */
    private fun runGenerateActionWithPermission() {
        scheduleAction {
            // Writing to shared storage needs the permission only below Android 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                invokeGenerateAction()
            } else {
                val context = requireContext()
                if (PermissionUtils.hasPermissions(context, STORAGE_PERMISSIONS)) {
                    invokeGenerateAction()
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    StoragePermissionMissingDialogShower.showStoragePermissionMissingWarning(childFragmentManager)
                } else {
                    PermissionUtils.requestPermissions(this@MeasurementResultSaveReportFragment, 915, STORAGE_PERMISSIONS)
                }
            }
        }
    }

    /**
     * Does nothing while generateAction is null, which is the case between onDestroyView and the
     * next onStart.
     */
    private fun invokeGenerateAction() = generateAction?.invoke()

    private fun showNoInternetConnectionToGenerateReport() {
        NoInternetConnectionReportDialogShower.showNoInternetConnectionWarning(childFragmentManager)
    }

    /**
     * PDF opens the alternate report dialog, and image opens the standard one. Both receive the
     * same ids, option index and checkbox flag.
     */
    private fun generateReport() {
        when (reportFormat) {
            ReportFormat.Pdf -> ReportGenerationDialogShower.showReportGenerationAlt(
                childFragmentManager,
                getMeasurementIds(),
                selectedIndex,
                box
            )
            else -> ReportGenerationDialogShower.showReportGeneration(
                childFragmentManager,
                getMeasurementIds(),
                selectedIndex,
                box
            )
        }
    }

    /**
     * The parameter is true when there is no connection. For example, false routes the next Save
     * tap to checkSyncStatusAndGenerateReport.
     */
    private fun onInternetConnectionChanged(disconnected: Boolean) {
        generateAction = if (disconnected) {
            ::showNoInternetConnectionToGenerateReport
        } else {
            ::checkSyncStatusAndGenerateReport
        }
    }

    private fun checkSyncStatusAndGenerateReport() {
        syncCheckAction?.invoke()
    }

    /**
     * Pending until the latest isSynchronized emission switched syncCheckAction to generateReport.
     */
    private fun isSynchronizationPending(): Boolean = syncCheckAction != ::generateReport

    private fun showSyncInProgressPriorGeneratingReport() {
        OfflineSynchronizationDialogs.show(childFragmentManager)
    }

    /**
     * Throws if the fragment has no arguments or the array is missing. The fragment must be
     * created through newInstance or given the same key.
     */
    private fun getMeasurementIds(): IntArray {
        return requireArguments().getIntArray("measurement_result_ids_key")!!
    }

    override fun onCancelled() {
    }

    private enum class ReportFormat { Image, Pdf }

    /**
     * Used in PDF mode. On each layout pass it checks isAltCard and the left card drawable. Only
     * when both succeed does it set the image container background and unregister itself, so it
     * keeps running until then.
     */
    private class ImageLayoutListener(parent: MeasurementResultSaveReportFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)
        override fun onGlobalLayout() {
            // It does nothing once the fragment is gone or its binding is null.
            ref.get()?.takeIf { it.binding != null }?.let { parent ->
                val alt = parent.binding!!.sovImage.isAltCard()
                val card = parent.binding!!.clImageContainer.createLeftCardOptional()
                if (alt && card.isPresent()) {
                    parent.binding!!.clImageContainer.background = card.get()
                    parent.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * Same pattern for the PDF container, used in image mode. It pairs isAltRightCard with the
     * right (flipped) card drawable.
     */
    private class PdfFileLayoutListener(parent: MeasurementResultSaveReportFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)
        override fun onGlobalLayout() {
            ref.get()?.takeIf { it.binding != null }?.let { parent ->
                val alt = parent.binding!!.sovPdfFile.isAltRightCard()
                val card = parent.binding!!.clPdfFileContainer.createRightCardOptional()
                if (alt && card.isPresent()) {
                    parent.binding!!.clPdfFileContainer.background = card.get()
                    parent.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * Every nested listener keeps only a weak reference, so a click after the fragment has been
     * collected is ignored.
     */
    private class ReportClickListener(parent: MeasurementResultSaveReportFragment) : View.OnClickListener {

        private val ref = WeakReference(parent)
        override fun onClick(v: View?) {
            ref.get()?.let { it.navigateBack() }
        }
    }

    /**
     * Despite the name, this is the click handler on the first divider in PDF mode, and it
     * switches to image mode.
     */
    private class PdfLayoutListener(parent: MeasurementResultSaveReportFragment) : View.OnClickListener {

        private val ref = WeakReference(parent)
        override fun onClick(v: View?) {
            ref.get()?.let { it.updateImageModeLayout() }
        }
    }

    /**
     * Image-mode counterpart of ImageLayoutListener. It applies the left split card drawable
     * instead of the plain one.
     */
    private class ImageModeLayoutListener(parent: MeasurementResultSaveReportFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)
        override fun onGlobalLayout() {
            ref.get()?.takeIf { it.binding != null }?.let { parent ->
                val alt = parent.binding!!.sovImage.isAltCard()
                val card = parent.binding!!.clImageContainer.createLeftSplitCardOptional()
                if (alt && card.isPresent()) {
                    parent.binding!!.clImageContainer.background = card.get()
                    parent.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * PDF-mode counterpart of PdfFileLayoutListener. It applies the right split card drawable
     * under the same alt check.
     */
    private class PdfModeLayoutListener(parent: MeasurementResultSaveReportFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)
        override fun onGlobalLayout() {
            ref.get()?.takeIf { it.binding != null }?.let { parent ->
                val alt = parent.binding!!.sovPdfFile.isAltRightCard()
                val card = parent.binding!!.clPdfFileContainer.createRightSplitCardOptional()
                if (alt && card.isPresent()) {
                    parent.binding!!.clPdfFileContainer.background = card.get()
                    parent.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    private class ToggleClickListener(parent: MeasurementResultSaveReportFragment) : View.OnClickListener {

        private val ref = WeakReference(parent)
        /**
         * Each tap inverts the checkbox and copies the new state into box. If the binding is gone,
         * the tap is ignored.
         */
        override fun onClick(button: View) {
            ref.get()?.let { parent ->
                parent.binding?.let { binding ->
                    val isChecked = binding.firstBox.isChecked.not()
                    binding.firstBox.isChecked = isChecked
                    parent.box = isChecked
                }
            }
        }
    }

    /**
     * Attached to the second divider in image mode, and it switches back to PDF mode.
     */
    private class PdfSelectListener(parent: MeasurementResultSaveReportFragment) : View.OnClickListener {

        private val ref = WeakReference(parent)
        override fun onClick(v: View?) {
            ref.get()?.let { it.updatePdfModeLayout() }
        }
    }

    /**
     * The Save button handler, which starts the permission and generation flow.
     */
    private class GenerateClickListener(parent: MeasurementResultSaveReportFragment) : View.OnClickListener {

        private val ref = WeakReference(parent)
        override fun onClick(viewClicked: View?) {
            ref.get()?.let { it.runGenerateActionWithPermission() }
        }
    }

    private class ProgressChangeListener(parent: MeasurementResultSaveReportFragment) :
        SeekBar.OnSeekBarChangeListener {

        private val ref = WeakReference(parent)
        /**
         * The progress is used directly as the option index, whether or not the user made the
         * change.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            ref.get()?.let { it.updateTabIcons(progress) }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // not in use
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // not in use
        }
    }

}

/*
 * Runs the screen that lists a car's saved measurements and edits one of them. Each list item's
 * click opens an edit form whose fields write straight into a shared view model through text
 * watchers, and gear rows act as a single-choice selector. Reactive streams from three view models
 * drive the list, progress bar, footer and a series of dialogs, whose callbacks this class
 * implements. Two hardware listeners and a connectivity listener change how delete and save
 * requests behave. Subscriptions and listeners are registered and released in paired lifecycle
 * steps, so the order of onCreate, onViewCreated, onStart and their teardown counterparts matters.
 */
package pl.zalroto.dynoroad.analysis

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.formatDiameter
import com.welvevia.dynoroad.core.utils.formatFloat
import com.welvevia.dynoroad.core.utils.toFahrenheit
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.analysis.dialogs.DeleteMeasurementWarningDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationFailedDialogFragment
import pl.zalroto.dynoroad.common.dialogs.NoInternetConnectionWarningDialogFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueServerDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueUnknownProblemDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationTimeOutDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragment
import pl.zalroto.dynoroad.utils.NoOpItemTouchCallback
import pl.zalroto.dynoroad.utils.NumberInputFilter
import pl.zalroto.dynoroad.utils.setClickableState
import pl.zalroto.dynoroad.view.CarInputBaseFragment
import pl.zalroto.dynoroad.view.CheckBox
import pl.zalroto.dynoroad.view.MeasurementItem as MeasurementResultItem
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.forceShowSuffix
import pl.zalroto.dynoroad.view.hide
import pl.zalroto.dynoroad.view.isShowing
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import pl.zalroto.dynoroad.view.show
import unnamed.AuthorizationFailedServerDialogs
import unnamed.AuthorizationFailedUnknownDialogs
import unnamed.AuthorizationTimeOutDialogs
import unnamed.AuthorizingDialogs
import unnamed.CarModel
import com.mikepenz.fastadapter.swipe_drag.SimpleSwipeDrawerDragCallback as CarSwipeCallback
import unnamed.CarVisibilityViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.DeleteMeasurementWarningDialogs
import unnamed.DeviceNotConfiguredDialogs
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import unnamed.FormScreenBinding
import unnamed.GearChecks
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.UnitsViewModel as MeasurementHighlightViewModel
import unnamed.MeasurementListViewModel
import unnamed.MeasurementRecalculationDialogs
import unnamed.MeasurementRecalculationFailedDialogs
import unnamed.MeasurementResultModel
import unnamed.NoInternetDialogHelper
import unnamed.ResultSettingsModel
import io.reactivex.rxjava3.core.Scheduler
import unnamed.SelectionViewModel
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlin.reflect.KFunction

class MeasurementsFragment : CarInputBaseFragment<FormScreenBinding>(),
    DeleteMeasurementWarningDialogFragment.Callback,
    MeasurementRecalculationDialogFragment.Callback,
    MeasurementRecalculationFailedDialogFragment.Callback,
    NoInternetConnectionWarningDialogFragment.Callback,
    AuthorizationFailedDueServerDialogFragment.Callback,
    AuthorizationFailedDueUnknownProblemDialogFragment.Callback,
    AuthorizationTimeOutDialogFragment.Callback,
    AuthorizingDialogFragment.Callback2,
    DeviceNotConfiguredYetWarningDialogFragment.Callback {
    /**
     * Scoped to the activity, so the edit form and other fragments of the same activity share this
     * instance; viewModelFactory must be set before the first access or the lazy initializer
     * throws.
     */
    private val measurementsVm by lazy { ViewModelProvider(requireActivity(),viewModelFactory!!).get(MeasurementHighlightViewModel::class.java) }
    /**
     * Holds only the subscription made when a measurement is opened for editing; leaveEditMode and
     * onDestroyView clear it, so every edit session starts with no leftover subscription.
     */
    private val editDisposables = CompositeDisposable()
    private val measurementEditVm by lazy { ViewModelProvider(requireActivity(),viewModelFactory!!).get(MeasurementListViewModel::class.java) }
    /**
     * Scoped to this fragment rather than to the activity like the other view models, so its state
     * lasts only as long as this fragment.
     */
    private val resultsVm by lazy { ViewModelProvider(this,viewModelFactory!!).get(SelectionViewModel::class.java) }
    private val reportVm by lazy { ViewModelProvider(requireActivity(),viewModelFactory!!).get(CarVisibilityViewModel::class.java) }
    /**
     * Holds the subscriptions made by observeViewModel, which clears it first, so calling that
     * method again replaces the subscriptions instead of doubling them.
     */
    private val viewDisposables2 = CompositeDisposable()
    /**
     * Together with selectedTextView, the currently highlighted gear row; ButtonClickListener and
     * checkBoxIndex dereference these with !!, so a row click needs a measurement to have been
     * opened first.
     */
    private var selectedCheckBox: CheckBox? = null
    private var selectedTextView: TextView? = null
    private var selectedMeasurement: MeasurementResultModel? = null
    /**
     * True while the last hardware status reported a gear index above zero; onSyncCompleted reads
     * it to choose between retrying the recalculation and showing the not-configured dialog.
     */
    private var isUpdating: Boolean = false
    private var itemTouchHelper : ItemTouchHelper? = null
    /**
     * Registered in onViewCreated only when a car argument exists and removed in onDestroyView,
     * whereas dynoListener spans onCreate to onDestroy.
     */
    private var keyListener: HwStatsMonitor.HwListener? = null
    private var dynoListener: HwStatsMonitor.HwListener? = null
    private var vehicleWeightWatcher: SimpleTextWatcher? = null
    private var preparedNameWatcher: SimpleTextWatcher? = null
    private var temperatureWatcher: SimpleTextWatcher? = null
    private var pressureWatcher: SimpleTextWatcher? = null
    private var tireWidthWatcher: SimpleTextWatcher? = null
    private var tireAspectRatioWatcher: SimpleTextWatcher? = null
    private var rimDiameterWatcher: SimpleTextWatcher? = null

    // Swapped whenever the internet connection state changes.
    private var deleteCallback: (MeasurementResultModel) -> Unit = ::onMeasurementDeleteClickedDummyDelegate

    /**
     * Dereferenced with !! in onStart and onStop, so it must be assigned before the fragment
     * starts; onDetach sets it back to null.
     */
    @JvmField
    var connectivity: ConnectivityObserver? = null
    /**
     * Used with !! from onCreate onward, so it must be assigned before onCreate; onDestroy still
     * uses it, which works because onDestroy runs before onDetach clears it.
     */
    @JvmField
    var hwStatsController: HwStatsController? = null
    /**
     * The scheduler that maps summaries into list items in observeViewModel; cleared in onDetach.
     */
    @JvmField
    var backgroundScheduler: Scheduler? = null

    companion object Factory {
        /**
         * A null car gives an empty arguments bundle, so the carModel getter later returns null
         * and no KeyListener is registered.
         */
        fun newInstance(car : CarModel?) : MeasurementsFragment {
            return MeasurementsFragment().apply {
                arguments = Bundle(1).apply {
                    car?.let {
                        putParcelable("car_model_key", it.asParcelable())
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScreenBinding {
        return FormScreenBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from "not updating" until DynoListener reports a gear.
        isUpdating = false

        measurementsVm.requestHelp()
        // The listener is kept in a field so onDestroy can unregister the same instance.
        hwStatsController!!.addListener(DynoListener(this).also { dynoListener = it })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The carModel getter unparcels the arguments on every read, so the value is read once
        // here and reused below.
        val carModel = carModel
        binding!!.run {
            root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            layoutOne.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            // The adapter is created with default listeners turned off.
            val itemAdapter = FastItemAdapter<MeasurementResultItem>().apply { attachDefaultListeners = false }
            progress.run {
                visibility = View.VISIBLE
                setRoundStrokeCaps()
            }

            recycler.run {
                layoutManager = LinearLayoutManager(requireContext())
                itemAnimator = DefaultItemAnimator()
                adapter = itemAdapter
            }

            // Attaches the swipe helper to the recycler that was just configured.
            setupRecyclerView()

            inputOne.run {
                // Each watcher is stored in a field so onDestroyView can remove the same instance;
                // the setter reference is called with the trimmed text on every edit.
                preparedNameWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setName)
                addTextChangedListener(preparedNameWatcher)
            }

            rowOne.run {
                // Each row passes the id of the container whose check box becomes selected; this
                // row maps to gear 1, and checkBoxIndex returns 1 for it.
                root.setOnClickListener(ButtonClickListener(this@MeasurementsFragment,R.id.button_one_container))
                labelText.text = getString(R.string.car_manual_measurement_dialog_gear_cell_gear_1)
            }

            rowTwo.run {
                root.setOnClickListener(ButtonClickListener(this@MeasurementsFragment,R.id.button_two_container))
                labelText.text = getString(R.string.car_manual_measurement_dialog_gear_cell_gear_2)
            }

            rowFour.run {
                // The third gear uses rowFour and the button_three container; findCheckBox maps
                // transmission 3 to rowFour and checkBoxIndex maps rowFour back to 3.
                root.setOnClickListener(ButtonClickListener(this@MeasurementsFragment,R.id.button_three_container))
                labelText.text = getString(R.string.car_manual_measurement_dialog_gear_cell_gear_3)
            }

            rowThree.run {
                // rowThree carries the CVT label and the button_four container; it matches
                // transmission 0 in findCheckBox and index 0 in checkBoxIndex.
                root.setOnClickListener(ButtonClickListener(this@MeasurementsFragment,R.id.button_four_container))
                labelText.text = getString(R.string.car_manual_measurement_dialog_gear_cell_gear_cvt)
            }

            inputSix.run {
                forceShowSuffix()

                vehicleWeightWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setWeight)
                addTextChangedListener(vehicleWeightWatcher)
            }

            inputTwo.run {
                forceShowSuffix()

                pressureWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setPressure)
                addTextChangedListener(pressureWatcher)
            }

            inputThree.run {
                tireWidthWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setWidth)
                addTextChangedListener(tireWidthWatcher)
            }

            inputFour.run {
                tireAspectRatioWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setAspectRatio)
                addTextChangedListener(tireAspectRatioWatcher)
            }

            inputFive.run {
                // Assigning filters replaces every filter already set on the field, including any
                // defined in the layout.
                filters = arrayOf<InputFilter>(NumberInputFilter(2, 1, 100.0))
                rimDiameterWatcher = FieldTextWatcher(this@MeasurementsFragment, MeasurementHighlightViewModel::setDiameter)
                addTextChangedListener(rimDiameterWatcher)
            }

            footer.text.run {
                text = getString(R.string.frame_analysis)
            }
        }

        // Selected ids open the save-report popup in the parent fragment's parent manager, not in
        // this fragment's child manager.
        measurementEditVm.selectedIds
            .observeOn(scheduler!!)
            .subscribe { selectedMeasurementIds ->
                MeasurementResultSaveReportFragment.newInstance(selectedMeasurementIds).also {
                    popUpFragment(it, "measurement_result_popup", requireParentFragment().parentFragmentManager)
                }
            }.also(viewDisposables::add)

        measurementEditVm.pauseEvent
            .observeOn(scheduler!!)
            .subscribe {
                hideBigBlockingProgressBar()
            }.also(viewDisposables::add)

        measurementEditVm.resumeEvent
            .observeOn(scheduler!!)
            .subscribe {
                // The toast is shown only after the blocking progress bar is hidden, inside the
                // completion lambda.
                hideBigBlockingProgressBar {
                    Toast.makeText(requireContext(),R.string.cant_save_file,Toast.LENGTH_SHORT).show()
                }
            }.also(viewDisposables::add)

        measurementsVm.hintMessage
            .observeOn(scheduler!!)
            .subscribe { optionalProgress ->
                resultsVm.setCount(optionalProgress.getOrNull())
            }.also(viewDisposables::add)

        measurementsVm.messageState
            .observeOn(scheduler!!)
            .subscribe { (panelVisibility, optionalText) ->
                binding!!.panel.run {
                    // The panel visibility comes straight from the emitted pair; the label text
                    // changes only when a resource id is present.
                    root.visibility = panelVisibility
                    optionalText.ifPresentOrElse({ textRes -> label.setText(textRes) })
                }
            }.also(viewDisposables::add)

        measurementsVm.loading
            .observeOn(scheduler!!)
            .subscribe {
                // The footer's clickable state follows the loading stream, and a click goes to
                // saveMeasurementChangesButtonClicked.
                binding!!.footer.root.setClickableState(it, ::saveMeasurementChangesButtonClicked)
            }.also(viewDisposables::add)

        measurementsVm.closeEvent
            .observeOn(scheduler!!)
            .subscribe {
                NoInternetDialogHelper.show(childFragmentManager)
            }.also(viewDisposables::add)

        measurementsVm.doneEvent
            .observeOn(scheduler!!)
            .subscribe {
                DeviceNotConfiguredDialogs.show(childFragmentManager)
            }.also(viewDisposables::add)

        measurementsVm.errorEvent
            .observeOn(scheduler!!)
            .subscribe {
                showRecalculationFailed()
            }.also(viewDisposables::add)

        // The list and event subscriptions are made before select(carModel) is called, so they are
        // already in place when the selection request goes out.
        observeViewModel()
        measurementEditVm.select(carModel)

        if (carModel != null) {
            // Only registered when the fragment was created with a car.
            hwStatsController!!.addListener(KeyListener(this).also { keyListener = it })
        }
    }

    /**
     * When connected, delete goes through the gear check and a refresh is requested; when
     * disconnected, delete opens the warning dialog directly and a reset is requested.
     */
    private fun onInternetConnectionChanged(disconnected: Boolean) {
        if (!disconnected) {
            deleteCallback = ::onMeasurementDeleteClickedDummyDelegate
            measurementsVm.requestRefresh()
        } else {
            deleteCallback = ::onMeasurementDeleteClickedActiveDelegate
            measurementsVm.requestReset()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so connectivity changes are handled only while
        // the fragment is started.
        connectivity!!.addListener(::onInternetConnectionChanged)
    }

    /**
     * Calls whichever delegate onInternetConnectionChanged last assigned; it starts as the dummy
     * delegate.
     */
    private fun deleteMeasurement(measurementResult: MeasurementResultModel) {
        deleteCallback.invoke(measurementResult)
    }

    private fun onMeasurementDeleteClickedActiveDelegate(
        measurementResult: MeasurementResultModel
    ) {
        DeleteMeasurementWarningDialogs.show(childFragmentManager, measurementResult)
    }

    private fun onMeasurementDeleteClickedDummyDelegate(
        measurementResult: MeasurementResultModel
    ) {
        // A measurement passes only if GearChecks accepts its transmission as a single gear;
        // otherwise a toast explains that only single-gear measurements are supported and no
        // dialog opens.
        if (GearChecks.isSingleGear(measurementResult.transmission)) {
            onMeasurementDeleteClickedActiveDelegate(measurementResult)
        } else {
            Toast.makeText(requireContext(),R.string.only_single_gear_measurements_supported,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the edit form for one measurement. It hides the list layout and shows the scroll form,
     * which consumesBackPress uses to detect edit mode, then fills the fields. It records the
     * measurement in the view model, then subscribes for the event that leaves edit mode.
     */
    private fun onSelectedIndexChanged(settings : ResultSettingsModel,measurement: MeasurementResultModel) {
        selectedMeasurement = measurement
        binding?.let {
            it.layoutTwo.hide()
            it.scroll.show()
            it.inputOne.run { setText(measurement.name) }
            // Rejected measurements get the form with the gear, weight and tire sections hidden
            // and only the name filled.
            if (measurementsVm.isMeasurementAccepted(measurement, carModel)) {
                it.layoutThree.visibility = if (measurement.transmission != null) View.VISIBLE else View.GONE

                setupCheckBoxes()
                // Transmission picks the row: 1, 2 and 3 map to rowOne, rowTwo and rowFour, and 0
                // maps to rowThree.
                val (gear,gearTextView) = findCheckBox(measurement)

                selectedCheckBox = gear
                selectedTextView = gearTextView

                // selectCheckBox also passes the row's index to the view model, so the stored gear
                // matches the measurement.
                selectCheckBox(selectedCheckBox!!, selectedTextView!!)

                it.layoutFive.visibility = if (measurement.carMassKg != null) View.VISIBLE else View.GONE
                measurement.carMassKg?.also { weight -> it.inputSix.setText(weight.toString()) }
                it.inputTwo.setText(formatFloat(measurement.pressureHPa))
                // Any non-zero unit setting shows Fahrenheit. The Celsius value is rounded to a
                // whole degree before conversion, so 21.6 °C is converted as 22 and the decimal
                // part is lost in that display.
                if (settings.temperatureUnits != 0) {
                    it.inputLayoutSeven.setSuffixText(getString(R.string.fahrenheit_unit))
                    it.inputSeven.setText(formatFloat(measurement.temperatureC.roundToInt().toFahrenheit().toFloat()))
                } else {
                    it.inputLayoutSeven.setSuffixText(getString(R.string.celsius_unit))
                    it.inputSeven.setText(formatFloat(measurement.temperatureC))
                }

                // The tire section is shown only when width, aspect ratio and rim diameter are all
                // present, but each present value is still written to its field.
                val area = measurement.wheelWidthMm != null && measurement.wheelAspectRatio != null && measurement.wheelRimDiameterInches != null
                it.layoutFour.visibility = if (area) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                measurement.wheelWidthMm?.also { width -> it.inputThree.setText(width.toString()) }
                measurement.wheelAspectRatio?.also { ratio -> it.inputFour.setText(ratio.toString()) }
                measurement.wheelRimDiameterInches?.also { diameter -> it.inputFive.setText(formatDiameter(diameter)) }
            } else {
                it.layoutThree.visibility = View.GONE
                it.layoutFive.visibility = View.GONE
                it.layoutFour.visibility = View.GONE
            }

            // Mirrors leaveEditMode: pause here pairs with resume there, and hide here pairs with
            // show there.
            if (measurementEditVm.hasMeasurements()) {
                measurementEditVm.pause()
            } else {
                reportVm.hide()
            }

            measurementsVm.recordMeasurement(measurement,carModel)
        }
        // This sits outside the binding check, so it subscribes even without a view; the stored
        // disposable is cleared when edit mode ends.
        measurementEditVm.observeMeasurement(measurement)
            .observeOn(scheduler!!)
            .subscribe {
                leaveEditMode()
            }.also(editDisposables::add)
    }

    override fun onStop() {
        // Issues a refresh request, then stops listening for connectivity, undoing onStart.
        measurementsVm.requestRefresh()
        connectivity!!.removeListener(::onInternetConnectionChanged)
        super.onStop()
    }

    override fun onDetach() {
        // Clears the externally assigned dependencies last, after onDestroy has used
        // hwStatsController.
        connectivity = null
        hwStatsController = null
        backgroundScheduler = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Disposes the list subscriptions and any open edit session before the binding goes away.
        viewDisposables2.clear()
        editDisposables.clear()
        keyListener?.let {
            hwStatsController!!.removeListener(it)
            keyListener = null
        }
        // These watchers are assumed set by onViewCreated, so the !! holds once the view was
        // created.
        binding?.inputOne?.removeTextChangedListener(preparedNameWatcher!!)
        preparedNameWatcher = null
        binding?.inputSix?.removeTextChangedListener(vehicleWeightWatcher!!)
        vehicleWeightWatcher = null
        binding?.inputTwo?.removeTextChangedListener(pressureWatcher!!)
        pressureWatcher = null
        // The temperature watcher exists only after the first summaries emission, so it is removed
        // only if present.
        temperatureWatcher?.let {
            binding?.inputSeven?.removeTextChangedListener(it)
            temperatureWatcher = null
        }
        binding?.inputThree?.removeTextChangedListener(tireWidthWatcher!!)
        tireWidthWatcher = null
        binding?.inputFour?.removeTextChangedListener(tireAspectRatioWatcher!!)
        tireAspectRatioWatcher = null
        binding?.inputFive?.removeTextChangedListener(rimDiameterWatcher!!)
        rimDiameterWatcher = null
        selectedMeasurement = null
        itemTouchHelper = null
        super.onDestroyView()
    }

    /**
     * Clears the gear selection and the updating flag, issues the same help request as onCreate,
     * and unregisters the dyno listener added there.
     */
    override fun onDestroy() {
        selectedCheckBox = null
        selectedTextView = null
        isUpdating = false
        measurementsVm.requestHelp()
        dynoListener?.let {
            hwStatsController!!.removeListener(it)
            dynoListener = null
        }
        super.onDestroy()
    }

    // Forwards the trimmed text to the given view model setter.
    private class FieldTextWatcher(parent : MeasurementsFragment, private val mViewModelDelegate : KFunction<Unit>) : SimpleTextWatcher() {
        private val parentRef = WeakReference<MeasurementsFragment>(parent)
        override fun afterTextChanged(editTextContent: Editable?) {
            val text = editTextContent?.toString()?.trim() ?: ""
            parentRef.get()?.run {
                @Suppress("UNCHECKED_CAST")
                (mViewModelDelegate as (MeasurementHighlightViewModel, String) -> Unit).invoke(measurementsVm, text)
            }
        }
    }

    private class DynoListener(parent: MeasurementsFragment) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference<MeasurementsFragment>(parent)
        /**
         * Only the gear index is used: gearIndex 2 sets isUpdating and requests delete, while 0 or
         * a negative value clears it and requests help.
         */
        override fun onStatusUpdated(rpm: Float?, speed: Float, rpmLimiter: Int?, gearIndex: Int, gearRatio: Float, clutch: Boolean, temperatureC: Int?) {
            parentRef.get()?.run {
                isUpdating = isPositive(gearIndex)
                if (isUpdating) {
                    measurementsVm.requestDelete()
                } else {
                    measurementsVm.requestHelp()
                }
            }
        }

        /**
         * Losing the hardware resets the state to the same "not updating" case as gear index 0.
         */
        override fun onHwDeselected() {
            parentRef.get()?.run {
                isUpdating = false
                measurementsVm.requestHelp()
            }
        }
    }

    private class KeyListener(parent: MeasurementsFragment) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference<MeasurementsFragment>(parent)

        /**
         * Both hardware events only forward a request to the view model when the fragment is still
         * reachable.
         */
        override fun onFwUpToDate(rawKey: String) {
            parentRef.get()?.run {
                measurementsVm.requestClose()
            }
        }

        override fun onHwSelected() {
            parentRef.get()?.run {
                measurementsVm.requestSave()
            }
        }
    }

    /**
     * Dismisses the results view model first, then shows the failure dialog only after the
     * progress bar is hidden.
     */
    private fun showRecalculationFailed() {
        resultsVm.dismiss()
        hideBigBlockingProgressBar {
            MeasurementRecalculationFailedDialogs.show(childFragmentManager)
        }
    }

    /**
     * Clears the bindings before adding the measurement to the list view model.
     */
    override fun onMeasurementDeleted(measurementResult : MeasurementResultModel) {
        clearBindings()
        measurementEditVm.addMeasurement(measurementResult)
    }

    /**
     * Rebuilds the swipe helper, which resets any half-swiped row.
     */
    override fun onCancelled() {
        setupRecyclerView()
    }

    /**
     * Depending on the last hardware status, this either runs the recalculation dialog flow again
     * or shows the not-configured warning.
     */
    override fun onSyncCompleted() {
        hideBigBlockingProgressBar {
            if (isUpdating) {
                onRetryRequested()
            } else {
                DeviceNotConfiguredDialogs.show(childFragmentManager)
            }
        }
    }

    /**
     * Routes the retry through the same path as the hardware-triggered case in onSyncCompleted.
     */
    override fun onRetryRequested() {
        showRecalculationDialog()
    }

    /**
     * Every authorization callback hides the progress bar first and then shows its dialog.
     */
    override fun onAuthorized() {
        hideBigBlockingProgressBar {
            AuthorizingDialogs.show(childFragmentManager)
        }
    }

    override fun onFailed() {
        hideBigBlockingProgressBar {
            AuthorizationFailedServerDialogs.show(childFragmentManager)
        }
    }

    override fun onTimeout() {
        hideBigBlockingProgressBar {
            AuthorizationTimeOutDialogs.show(childFragmentManager)
        }
    }

    override fun onCancelled2() {
        hideBigBlockingProgressBar {
            AuthorizationFailedUnknownDialogs.show(childFragmentManager)
        }
    }

    /**
     * Resubscribes the list streams, as onRecalculateRequested does, then shows the failure
     * dialog.
     */
    override fun onConnectionFailed() {
        measurementsVm.progress()
        observeViewModel()
        hideBigBlockingProgressBar {
            MeasurementRecalculationFailedDialogs.show(childFragmentManager)
        }
    }

    override fun onRecalculateRequested() {
        measurementsVm.progress()
        observeViewModel()
    }

    /**
     * Saving only opens a dialog if the view model reports changes.
     */
    override fun onProgressStarted() {
        hideBigBlockingProgressBar {
            saveMeasurementChangesButtonClicked()
        }
    }

    /**
     * Looks up the first CheckBox child of the clicked row (first throws if there is none) and
     * compares it with the current selection. If they differ, the old row is reset. The box in the
     * container named by mCheckBoxToSelect is then selected, and that box must carry the
     * select_check_box and label_text ids.
     */
    private class ButtonClickListener(parent: MeasurementsFragment, val mCheckBoxToSelect : Int) : View.OnClickListener {
        private val parentRef = WeakReference<MeasurementsFragment>(parent)
        override fun onClick(button: View) {
            parentRef.get()?.run {
                val checkBox = (button as ViewGroup).children.first {
                    it is CheckBox
                }
                if (checkBox != selectedCheckBox) {
                    resetCheckBox(selectedCheckBox!!, selectedTextView!!)
                }

                binding!!.root.findViewById<ConstraintLayout>(mCheckBoxToSelect)!!.run {
                    selectCheckBox(findViewById<CheckBox>(R.id.select_check_box)!!,findViewById<TextView>(R.id.label_text)!!)
                }
            }
        }
    }

    /**
     * While the edit form is visible, a back press closes it and is consumed; otherwise the base
     * class decides.
     */
    override fun consumesBackPress(): Boolean {
        val leaveEditMode = binding?.scroll?.isShowing() ?: false
        if (leaveEditMode) {
            leaveEditMode()
        } else {
            return super.consumesBackPress()
        }

        return true
    }

    private fun saveMeasurementChangesButtonClicked() {
        if (measurementsVm.hasChanges()) {
            MeasurementRecalculationDialogs.show(childFragmentManager, true)
        }
    }

    private fun onMeasurementSelected(measurementResult: MeasurementResultModel) {
        measurementEditVm.attachMeasurement(carModel, measurementResult)
    }

    private fun onMeasurementDeselected(car: CarModel?, measurementResult : MeasurementResultModel) {
        measurementEditVm.detachMeasurement(car, measurementResult)
    }

    /**
     * Android 13 (TIRAMISU) and later use the typed getParcelable overload, older versions the
     * untyped one. The model is converted back on every read, and a missing key yields null.
     */
    private val carModel: CarModel?
        get() {
            val bundle = requireArguments()
            val model = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                bundle.getParcelable("car_model_key", ParcelableCarModel::class.java)
            } else {
                bundle.getParcelable<ParcelableCarModel>("car_model_key")
            }
            return model?.toCore()
        }

    /**
     * Ends the edit session: drops its subscription, swaps the form back to the list and rebuilds
     * the swipe helper.
     */
    private fun leaveEditMode() {
        editDisposables.clear()
        binding!!.layoutTwo.show()
        binding!!.scroll.hide()
        if (measurementEditVm.hasMeasurements()) {
            measurementEditVm.resume()
        } else {
            reportVm.show()
        }
        setupRecyclerView()
    }

    /**
     * Opens the recalculation dialog with false, unlike the save button, which passes true, then
     * confirms on the view model.
     */
    private fun showRecalculationDialog() {
        MeasurementRecalculationDialogs.show(childFragmentManager,false)
        measurementsVm.confirm()
    }

    /**
     * Unchecks all four gear rows and greys their labels, so only the row chosen next is
     * highlighted.
     */
    private fun setupCheckBoxes() {
        binding!!.run {
            listOf(
                rowOne.selectCheckBox to rowOne.labelText,
                rowTwo.selectCheckBox to rowTwo.labelText,
                rowFour.selectCheckBox to rowFour.labelText,
                rowThree.selectCheckBox to rowThree.labelText,
            ).forEach {
                resetCheckBox(it.first,it.second)
            }
        }
    }

    private fun resetCheckBox(box: CheckBox, gearText: TextView) {
        box.isChecked = false
        gearText.setTextColor(ContextCompat.getColor(requireContext(),R.color.text_black_70))
    }

    /**
     * Stores the row as the new selection before checking it, because checkBoxIndex reads
     * selectedCheckBox.
     */
    private fun selectCheckBox(box: CheckBox, gearText: TextView) {
        selectedCheckBox = box
        selectedTextView = gearText
        selectedCheckBox!!.isChecked = true
        selectedTextView!!.setTextColor(ContextCompat.getColor(requireContext(),R.color.blue))
        measurementsVm.setSelection(checkBoxIndex())
    }

    /**
     * The inverse of findCheckBox: rowOne gives 1, rowTwo 2 and rowFour 3, and anything else, in
     * practice rowThree, gives 0.
     */
    private fun checkBoxIndex() : Int {
        val box = selectedCheckBox!!
        return when (box) {
            binding!!.rowOne.selectCheckBox -> 1
            binding!!.rowTwo.selectCheckBox -> 2
            binding!!.rowFour.selectCheckBox -> 3
            else -> 0
        }
    }

    /**
     * Transmission values other than 0 to 3 are passed to abortHandler instead of choosing a row.
     */
    private fun findCheckBox(measurement: MeasurementResultModel) : Pair<CheckBox,TextView> {
        return when (measurement.transmission) {
            1 -> binding!!.rowOne.selectCheckBox to binding!!.rowOne.labelText
            2 -> binding!!.rowTwo.selectCheckBox to binding!!.rowTwo.labelText
            3 -> binding!!.rowFour.selectCheckBox to binding!!.rowFour.labelText
            0 -> binding!!.rowThree.selectCheckBox to binding!!.rowThree.labelText
            else -> abortHandler!!.abort()
        }
    }

    /**
     * Clears the previous subscriptions and subscribes again. Summaries are handled in three hops:
     * the temperature watcher is swapped on scheduler, the models are mapped to list items on
     * backgroundScheduler, and the list is set back on scheduler.
     */
    private fun observeViewModel() {
        viewDisposables2.clear()
        measurementEditVm.finishEvent
            .observeOn(scheduler!!)
            .subscribe {
                binding?.run {
                    progress.visibility = View.GONE
                    (recycler.adapter as FastItemAdapter<MeasurementResultItem>).setNewList(emptyList())
                }
            }.also(viewDisposables2::add)

        measurementEditVm.summaries
            .observeOn(scheduler!!)
            .doOnNext { models ->
                temperatureWatcher?.let { watcher ->
                    binding?.inputSeven?.removeTextChangedListener(watcher)
                }
                // first() needs at least one entry; its unit setting decides for the whole list. 0
                // gives the Celsius setter, and any other value the Fahrenheit setter.
                temperatureWatcher = when (models.first().result.resultSettings.temperatureUnits) {
                    0 -> {
                        FieldTextWatcher(this, MeasurementHighlightViewModel::setTemperatureC)
                    }
                    else -> {
                        FieldTextWatcher(this, MeasurementHighlightViewModel::setTemperatureF)
                    }
                }
                // The old watcher was removed above, so the field has exactly one temperature
                // watcher after each emission.
                binding!!.inputSeven.run {
                    forceShowSuffix()

                    addTextChangedListener(temperatureWatcher)
                }
            }
            .observeOn(backgroundScheduler!!)
            .map { models ->
                models.map { entry ->
                    MeasurementResultItem(carModel,
                        entry.result,
                        entry.isSelected,
                        ::deleteMeasurement,
                        { measurementResult -> onSelectedIndexChanged(entry.result.resultSettings, measurementResult) },
                        if (entry.isSelectable) ::onMeasurementSelected else null,
                        ::onMeasurementDeselected
                    )
                }
            }
            .observeOn(scheduler!!)
            .subscribe { resultItems ->
                binding?.run {
                    // Replaces the whole adapter list; the finish event above uses the same call
                    // with an empty list.
                    progress.visibility = View.GONE
                    (recycler.adapter as FastItemAdapter<MeasurementResultItem>).setNewList(resultItems)
                }
            }.also(viewDisposables2::add)

        // A reset event ends in the same failure path as errorEvent.
        measurementsVm.resetEvent
            .observeOn(scheduler!!)
            .subscribe {
                showRecalculationFailed()
            }.also(viewDisposables2::add)

        // Reselects the car so the list reloads, completes the results view model, and leaves edit
        // mode only after the progress bar is hidden.
        measurementsVm.backEvent
            .observeOn(scheduler!!)
            .subscribe {
                measurementEditVm.select(carModel)
                resultsVm.complete()
                hideBigBlockingProgressBar {
                    leaveEditMode()
                }
            }.also(viewDisposables2::add)
    }

    /**
     * Detaches the previous helper before a new one is attached, so the recycler never has two
     * swipe helpers; the left and right swipe timings come from integer resources.
     */
    private fun setupRecyclerView() {
        itemTouchHelper?.run {
            attachToRecyclerView(null)
        }

        itemTouchHelper = ItemTouchHelper(CarSwipeCallback(NoOpItemTouchCallback())
            .withSwipeLeft(resources.getInteger(R.integer.swipe_move_time))
            .withSwipeRight(resources.getInteger(R.integer.swipe_return_time))).run {
            attachToRecyclerView(binding!!.recycler)
            this
        }
    }

    /**
     * Zero counts as not positive, so neutral and negative gear indices are treated alike.
     */
    private fun isPositive(i: Int) = i > 0

    /**
     * Both string members return the class name.
     */
    override val messageRes: String
        get() = "MeasurementsFragment"

    /**
     * These dialog callbacks deliberately do nothing in this fragment.
     */
    override fun onDismissed() {}

    override fun onDismissRequested() {}

    override fun onAuthorizationTimeOut() {}

    override fun onChatRequested() {}

    override fun onAcknowledged() {}

    override val action get() = "MeasurementsFragment"

    override fun onCancelRequested() {}
}

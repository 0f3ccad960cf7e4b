/*
 * Runs a screen that calibrates a vehicle's gear ratio and then records dyno-style power and
 * torque runs, driven by live hardware status and by event streams from an activity-scoped
 * MeasurementControlViewModel. Hardware readings come in through two HwStatsMonitor listeners: one
 * registered in onCreate tracks only whether a device is detected and configured, and one
 * registered by onDeviceConfigurationConfirmed stores pressure, temperature and speed. Vehicle
 * values (weight, drive type, tyre sizes, wheel size) are resolved from the fragment arguments,
 * from a stored car model, or from both, through resolveCarValue and withCarModel. Every control
 * stream is observed on uiScheduler in observeViewModel and switches pager pages, the result
 * pop-up, toasts or dialogs. Dialog callbacks mostly lead either to navigateBack or to
 * onDeviceConfigurationConfirmed, which re-arms the measurement listener and reconfigures the view
 * model.
 */
package pl.zalroto.dynoroad.measurement

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.NormalizationConverter
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm as calculateWheelCircumference
import com.welvevia.dynoroad.core.utils.toFahrenheit as celsiusToFahrenheit
import com.welvevia.dynoroad.core.utils.formatDiameter as formatTireSize
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.reflect.KFunction
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueServerDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueUnknownProblemDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationTimeOutDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.ConsecutiveSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.InitSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.OutOfMemoryFailureDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationConsecutiveFailureDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationInitFailureDialogFragment
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel as OpenWeatherViewModel
import pl.zalroto.dynoroad.measurement.dialogs.BrakingDetectedWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.DeviceNotDetectedWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.MeasurementLossWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.NonnormalizedMeasurementWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.SpeedChangeWarningDialogFragment
import pl.zalroto.dynoroad.utils.ConsumeTouchListener
import pl.zalroto.dynoroad.utils.getFloatOrDefault
import pl.zalroto.dynoroad.utils.getIntOrZero
import pl.zalroto.dynoroad.utils.getIntOrDefault
import pl.zalroto.dynoroad.view.dialogs.HwReconnectingDialogFragment
import unnamed.AuthorizationFailedServerDialogs
import unnamed.AuthorizationFailedUnknownDialogs
import unnamed.AuthorizationTimeOutDialogs
import unnamed.AuthorizingDialogs
import unnamed.BlurredPagerBinding
import unnamed.BrakingDetectedDialogLauncher
import unnamed.CalibrationCardsPagerAdapter
import unnamed.CarModel
import unnamed.ConnectionLostDialogs
import unnamed.ConsecutiveSelfCalibrationDialogs
import unnamed.DeviceNotConfiguredDialogs
import unnamed.DeviceNotDetectedWarningDialogShower
import unnamed.HwReconnectingDialogs
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.HwStatsRepository
import unnamed.InitSelfCalibrationDialogs
import unnamed.DynoReadResult
import unnamed.MeasurementControlViewModel
import unnamed.MeasurementLossWarningDialogShower
import unnamed.MeasurementPagerAdapter
import unnamed.MeasurementResultViewModel2
import unnamed.HwModel as MeasurementSettings
import unnamed.NonnormalizedMeasurementWarningDialogShower
import unnamed.NormalizationIndexMapper
import unnamed.PostMeasurementInfoDialogShower as NormalizationInfoDialogShower
import unnamed.OutOfMemoryDialogs as OutOfMemoryDialogShower
import unnamed.SelfCalibrationInitFailureDialogLauncher as SelfCalibrationFailureDialogs
import unnamed.SettingsViewModel3
import unnamed.SpeedChangeWarningDialogLauncher
import unnamed.ResultSettingsModel as UnitSettings
import unnamed.VisibilityViewModel
import java8.util.Optional
import androidx.appcompat.content.res.AppCompatResources
import java8.util.Optional as ckn

/**
 * Implements the callback interfaces of the dialogs and child fragments it shows, so each of them
 * reports its outcome back to one of the override methods below.
 */
class CalibrationMeasurementFragment : BaseFragment<BlurredPagerBinding>(),
    AuthorizationFailedDueServerDialogFragment.Callback,
    AuthorizationFailedDueUnknownProblemDialogFragment.Callback,
    AuthorizationTimeOutDialogFragment.Callback, AuthorizingDialogFragment.Callback2,
    ConsecutiveSelfCalibrationDialogFragment.Callback2,
    DeviceNotConfiguredYetWarningDialogFragment.Callback,
    InitSelfCalibrationDialogFragment.Callback2,
    OutOfMemoryFailureDialogFragment.Callback2,
    SelfCalibrationConsecutiveFailureDialogFragment.ConsecutiveFailureListener,
    SelfCalibrationInitFailureDialogFragment.InitFailureListener,
    CalibrationTypeFragment.GearRatioListener,
    BrakingDetectedWarningDialogFragment.Callback, DeviceNotDetectedWarningDialogFragment.Callback,
    MeasurementLossWarningDialogFragment.ConfirmListener,
    NonnormalizedMeasurementWarningDialogFragment.WarningListener,
    SpeedChangeWarningDialogFragment.Callback, HwReconnectingDialogFragment.Callback {

    /**
     * Argument keys. Which keys are present, and not only their values, decides where each vehicle
     * value is read from (see resolveCarValue).
     */
    companion object {
        private const val KEY_ADD_MEASUREMENT_MODE = "add_measurement_key"
        private const val KEY_DRIVE_TYPE = "drive_type_key"
        private const val KEY_MODEL_NAME = "car_name_key"
        private const val KEY_MODEL = "car_model_key"
        private const val KEY_VEHICLE_WEIGHT = "vehicle_weight_key"
        private const val KEY_TIRE_FIRST = "tire_size_first_value_key"
        private const val KEY_TIRE_SECOND = "tire_size_second_value_key"
        private const val KEY_TIRE_THIRD = "tire_size_third_value_key"
        /**
         * Fragment tag for the calibration-type pop-up that showCalibrationTypePopup adds to the
         * child fragment manager.
         */
        private const val CALIBRATION_TYPE_TAG = "calibration_type_popup"

        /**
         * Builds the fragment with add-measurement mode on and explicit values but no stored car
         * model, so every resolveCarValue call takes its fallback branch.
         */
        fun createForMeasurement(
            carName: String?,
            vehicleWeight: Int,
            driveType: Int,
            tireFirst: Int,
            tireSecond: Int,
            tireThird: Float,
        ): CalibrationMeasurementFragment {
            return newInstance(true, carName, vehicleWeight, driveType, tireFirst, tireSecond, tireThird)
        }

        /**
         * Same as createForMeasurement but with add-measurement mode off, so onSaveClicked opens
         * SaveVehicleDataFragment instead of returning to the start screen.
         */
        fun createForVehicle(
            carName: String?,
            vehicleWeight: Int,
            driveType: Int,
            tireFirst: Int,
            tireSecond: Int,
            tireThird: Float,
        ): CalibrationMeasurementFragment {
            return newInstance(false, carName, vehicleWeight, driveType, tireFirst, tireSecond, tireThird)
        }

        /**
         * Stores the car model and puts only the overrides that are non-null. Putting even one
         * override key makes resolveCarValue use its fromArguments branch for every value, not
         * only the overridden one.
         */
        fun create(
            carModel: CarModel,
            driveType: Int? = null,
            tireFirst: Int? = null,
            tireSecond: Int? = null,
            tireThird: Float? = null,
            vehicleWeight: Int? = null,
        ): CalibrationMeasurementFragment {
            return CalibrationMeasurementFragment().apply {
                // The 7 is only an initial capacity for the bundle. It does not limit the number
                // of entries.
                arguments = Bundle(7).apply {
                    putBoolean(KEY_ADD_MEASUREMENT_MODE, true)
                    putParcelable(KEY_MODEL, carModel.asParcelable())
                    if (driveType != null) putInt(KEY_DRIVE_TYPE, driveType)
                    if (tireFirst != null) putInt(KEY_TIRE_FIRST, tireFirst)
                    if (tireSecond != null) putInt(KEY_TIRE_SECOND, tireSecond)
                    if (tireThird != null) putFloat(KEY_TIRE_THIRD, tireThird)
                    if (vehicleWeight != null) putInt(KEY_VEHICLE_WEIGHT, vehicleWeight)
                }
            }
        }

        /**
         * Puts every value key but never KEY_MODEL, so carModel() would throw for this instance,
         * and every lookup goes through the fallback paths.
         */
        private fun newInstance(
            addMeasurement: Boolean,
            carName: String?,
            vehicleWeight: Int,
            driveType: Int,
            tireFirst: Int,
            tireSecond: Int,
            tireThird: Float,
        ): CalibrationMeasurementFragment {
            return CalibrationMeasurementFragment().apply {
                arguments = Bundle(7).apply {
                    putBoolean(KEY_ADD_MEASUREMENT_MODE, addMeasurement)
                    putString(KEY_MODEL_NAME, carName)
                    putInt(KEY_DRIVE_TYPE, driveType)
                    putInt(KEY_TIRE_FIRST, tireFirst)
                    putInt(KEY_TIRE_SECOND, tireSecond)
                    putFloat(KEY_TIRE_THIRD, tireThird)
                    putInt(KEY_VEHICLE_WEIGHT, vehicleWeight)
                }
            }
        }
    }

    /**
     * Decides whether a service or hardware pressure reading may be used. It is checked before
     * every pressure value is shown or passed on.
     */
    @JvmField
    @Inject
    var pressureValidator: ValuePredicate<Float>? = null

    @JvmField
    @Inject
    var outOfMemoryDialogs: OutOfMemoryDialogShower? = null

    @JvmField
    @Inject
    var hwStatsController: HwStatsController? = null

    @JvmField
    @Inject
    var hwStatsRepository: HwStatsRepository? = null

    @JvmField
    @Inject
    var normalizationMapper: NormalizationIndexMapper? = null

    @JvmField
    @Inject
    var normalizationConverter: NormalizationConverter? = null

    @JvmField
    @Inject
    var serviceTemperatureValidator: ValuePredicate<OpenWeatherViewModel.TemperatureText>? = null

    /**
     * Applied to both the service and the hardware temperature before either one counts as
     * available or is displayed.
     */
    @JvmField
    @Inject
    var temperatureValidator: ValuePredicate<Float>? = null

    /**
     * Every control-stream emission is moved onto this scheduler before it touches views or
     * fragment state.
     */
    @JvmField
    @Inject
    var uiScheduler: Scheduler? = null

    /**
     * Set only by the stateValue stream, together with measurementResult, measurementSettings and
     * resultNormalization. setupMeasurementResultPopUp dereferences it with !!, so the pop-up must
     * not be built before a result has arrived.
     */
    private var unitSettings: UnitSettings? = null
    internal var measurementSettings: MeasurementSettings? = null
    private var temperatureFromService: OpenWeatherViewModel.TemperatureText? = null
    /**
     * True between beginGearCalibration and a finished gear-ratio calculation. It is passed with
     * every speed reading to settingsViewModel.setValue.
     */
    private var isCalibrating = false
    /**
     * Subscription that maps calibration speed to a selected index. It is disposed before each new
     * calibration and in onDestroyView, so only one subscription is ever active.
     */
    private var rpmDisposable: Disposable? = null
    /**
     * ConfigurationListener registered in onCreate and removed in onDestroy, so device state is
     * tracked across view recreation.
     */
    private var hwListener: HwStatsMonitor.HwListener? = null
    private var deviceDetected = false
    /**
     * Set in onCreate and cleared after the first onViewCreated, so only the first view creation
     * runs the detection check.
     */
    private var isFirstStart = false
    private var deviceConfigured = false
    /**
     * MeasurementListener currently registered with hwStatsController. It is replaced on each
     * configuration confirmation and removed in onDestroyView.
     */
    private var measurementHwListener: HwStatsMonitor.HwListener? = null
    /**
     * Controls whether onDeviceConfigurationConfirmed shows the progress bar. Saving a result
     * clears it, so returning from the save screen reconfigures without a progress bar.
     */
    private var blurOnConfiguration = false
    /**
     * Gear chosen for calibration and the ratio it produced. Both are passed to
     * SaveVehicleDataFragment, and the ratio feeds updateRpmFromSpeed.
     */
    internal var gearNumber = 0
    internal var gearRatio = 0f
    internal var measurementResult: DynoReadResult.DynoReadSuccess? = null
    private var reconnectingDialog: DialogFragment? = null
    private var connectionLostDialog: DialogFragment? = null
    /**
     * resultNormalization comes with each result; mLastNormalization is the last value from the
     * unitCount stream or from a manual start, and it is the one the pop-up label and
     * triggerMeasurementStart read.
     */
    internal var resultNormalization: Int? = null
    internal var mLastNormalization: Int? = null

    /**
     * Scoped to this fragment, unlike controlViewModel and readingViewModel, which are scoped to
     * the activity and shared with any other fragment of that activity.
     */
    private val measurementViewModel: MeasurementResultViewModel2 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(MeasurementResultViewModel2::class.java)
    }

    /**
     * Optional readings that stay empty until a hardware status or service pressure arrives.
     * onCreate resets them so that no stale reading counts as available.
     */
    private var hwTemperature: ckn<Float> = ckn.empty()
    private var hwPressure: ckn<Float> = ckn.empty()
    private var servicePressure: ckn<Float> = ckn.empty()

    private val controlViewModel: MeasurementControlViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(MeasurementControlViewModel::class.java)
    }
    private val visibilityViewModel: VisibilityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(VisibilityViewModel::class.java)
    }

    // Invoked on back press while the measurement result pop-up is shown.
    private var closeResultAction: (() -> Unit)? = { restartMeasurement() }

    // Invoked whenever the view is (re)created to restore the pager state.
    private var restoreViewAction: () -> Unit = { setupPager() }

    /**
     * Provides the service temperature and pressure, which observeViewModel stores in
     * temperatureFromService and servicePressure.
     */
    private val readingViewModel: OpenWeatherViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(OpenWeatherViewModel::class.java)
    }
    private val settingsViewModel: SettingsViewModel3 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SettingsViewModel3::class.java)
    }

    // Receives every speed reading from the hardware.
    private var speedHandler: KFunction<Unit> = ::ignoreSpeed

    // The binding and the speed receiver, for the pager and message actions built outside this class.
    internal val bindings: BlurredPagerBinding?
        get() = binding

    /**
     * Accepts any function reference and stores it unchecked. MeasurementListener later calls it
     * as (Int?) -> Unit with each speed, so the reference must take one Int? argument.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun setSpeedometerRpmListener(listener: KFunction<*>) {
        speedHandler = listener as KFunction<Unit>
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = BlurredPagerBinding.inflate(layoutInflater, container, false)

    /**
     * Resets every per-run field and clears any measurement the activity-scoped view model still
     * holds from an earlier screen. It registers the configuration listener before the view
     * exists, so device state is known by the time onViewCreated posts its check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstStart = true
        blurOnConfiguration = true
        hwTemperature = ckn.empty()
        hwPressure = ckn.empty()
        servicePressure = ckn.empty()
        temperatureFromService = null
        closeResultAction = { restartMeasurement() }
        restoreViewAction = { setupPager() }
        controlViewModel.clearMeasurement()
        deviceDetected = false
        deviceConfigured = false
        hwStatsController!!.addListener(ConfigurationListener(this).also { hwListener = it })
    }

    /**
     * Wires the static buttons, subscribes to the view-model streams, restores the pager and then
     * decides which first step to show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the fragment manager restores the speedometer child itself. Adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.speedometerContainer, SpeedometerFragment.newInstance(), "speedometer")
                .commit()
        }
        // Lets the root and footer animate size changes when child visibility toggles, which
        // happens on nearly every stream event.
        binding!!.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding!!.footerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding!!.summaryPanel.run {
            imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_chevron_down_white))
            rootLayout.setOnClickListener(ResultPanelClickListener(this@CalibrationMeasurementFragment))
        }
        // The side-panel toolbar button leads to onSaveClicked, the controls button to
        // onRecalibrateClicked and the empty-state button to onStartClicked.
        binding!!.sidePanel.toolbar.text.text = getString(R.string.measurement_screen_reset_label)
        binding!!.sidePanel.toolbar.text.setOnClickListener(this::onSaveClicked)
        binding!!.sidePanel.controls.text.text = getString(R.string.measurement_screen_info_label)
        binding!!.sidePanel.controls.text.setOnClickListener(this::onRecalibrateClicked)
        binding!!.emptyState.text.setText(R.string.measurement_screen_cancel_label)
        binding!!.emptyState.text.setOnClickListener(this::onStartClicked)
        // Must run before restoreViewAction, because the restored pager and pop-up react to the
        // stream events subscribed here.
        observeViewModel()
        binding!!.viewPager.setOnTouchListener(ConsumeTouchListener())
        restoreViewAction()
        // First view only: the hidden-progress callback posts a three-way choice. No device gives
        // a warning dialog, a configured device goes straight to configuration, and otherwise
        // onProgressStarted re-checks and shows the not-configured dialog.
        if (savedInstanceState == null && isFirstStart) {
            // Posted, so that the device state the monitor replays to the listener added in
            // onCreate has arrived.
            hideProgress { postToView {
                // Committing dialogs after state is saved, or while detached, would throw, so the
                // posted check skips itself in that case.
                if (!isStateSaved && isAdded) {
                    if (!deviceDetected) {
                        DeviceNotDetectedWarningDialogShower.showDeviceNotDetectedWarning(childFragmentManager)
                    } else if (deviceConfigured) {
                        onDeviceConfigurationConfirmed()
                    } else {
                        onProgressStarted()
                    }
                }
            } }
            // Later view recreations take the else branch and skip detection.
            isFirstStart = false
        } else {
            // A recreated or restored view goes straight to configuration, which also re-registers
            // the measurement listener removed in onDestroyView.
            onDeviceConfigurationConfirmed()
        }
        // Started after both listeners are registered and stopped again in onDestroyView.
        hwStatsController!!.start()
    }

    /**
     * Paired with onStop: the drawer stays locked and repository updates flow only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        lockDrawer()
        hwStatsRepository!!.resume()
    }

    /**
     * Returns to the empty state and restarts the control view model with fresh subscriptions.
     */
    override fun onDismiss() {
        binding?.viewPager?.visibility = View.GONE
        binding?.emptyState?.root?.visibility = View.VISIBLE
        binding?.summaryPanel?.root?.visibility = View.GONE
        restartMeasurement()
    }

    fun onResultClosed() {
        navigateBack()
    }

    /**
     * Posted, so the visibility change happens after the current dialog or stream callback has
     * finished.
     */
    fun onMeasurementCancelled() {
        postToView {
            binding?.viewPager?.visibility = View.GONE
            binding?.emptyState?.root?.visibility = View.VISIBLE
            binding?.summaryPanel?.root?.visibility = View.GONE
        }
    }

    fun onExitRequested() {
        postToView { navigateBack() }
    }

    /**
     * The reconnect dialog has already gone away. The connection-lost dialog is kept so that
     * onFwUpToDate or onDestroyView can dismiss it.
     */
    fun onReconnectingFailed() {
        reconnectingDialog = null
        connectionLostDialog = ConnectionLostDialogs.show(childFragmentManager)
    }

    /**
     * Both retry buttons restart the run and then reconfigure once progress is hidden.
     */
    fun onRetryClicked() {
        retryMeasurement()
    }

    fun onRepeatClicked() {
        retryMeasurement()
    }

    /**
     * Re-reads deviceConfigured at the time it runs, since the configuration listener may have
     * updated it since the dialog opened.
     */
    override fun onProgressStarted() {
        hideProgress {
            if (deviceConfigured) {
                onDeviceConfigurationConfirmed()
            } else {
                DeviceNotConfiguredDialogs.show(childFragmentManager)
            }
        }
    }

    /**
     * Each authorization outcome hides the progress bar first and then shows the matching dialog
     * in the child fragment manager.
     */
    override fun onAcknowledged() {
        hideProgress { InitSelfCalibrationDialogs.show(childFragmentManager) }
    }

    override fun onFailed() {
        hideProgress { AuthorizationFailedServerDialogs.show(childFragmentManager) }
    }

    override fun onTimeout() {
        hideProgress { AuthorizationTimeOutDialogs.show(childFragmentManager) }
    }

    override fun onCancelled2() {
        hideProgress { AuthorizationFailedUnknownDialogs.show(childFragmentManager) }
    }

    override fun onCloseRequested() {
        navigateBack()
    }

    /**
     * Stores the chosen gear and refreshes settings, then starts calibration only after the unblur
     * animation ends. The log calls trace each step of that sequence.
     */
    override fun onWheelSelected(gearNumber: Int) {
        logger!!.logDebug("CalibrationMeasurementFragment", "onAutoCalibrationSelected($gearNumber): 0")
        this.gearNumber = gearNumber
        settingsViewModel.refresh()
        logger!!.logDebug("CalibrationMeasurementFragment", "onAutoCalibrationSelected($gearNumber): 1")
        unblurBackground {
            logger?.logDebug("CalibrationMeasurementFragment", "onAutoCalibrationSelected($gearNumber): 2")
            beginGearCalibration()
            logger?.logDebug("CalibrationMeasurementFragment", "onAutoCalibrationSelected($gearNumber): 3")
        }
    }

    /**
     * A ratio entered directly skips the speed-based calculation and goes straight to the finished
     * state, with the gear's tab selected.
     */
    override fun onGearRatioConfirmed(gearNumber: Int, gearRatio: Float) {
        this.gearNumber = gearNumber
        settingsViewModel.selectTab(gearNumber)
        onCalibrationGearRatioCalculatedFinished(gearRatio)
    }

    override fun onCancel() {
        navigateBack()
    }

    fun onAbortClicked() {
        navigateBack()
    }

    override fun onDismissRequested() {
        navigateBack()
    }

    override fun onFinished() {
        hideProgress { SelfCalibrationFailureDialogs.show(childFragmentManager) }
    }

    override fun onConfirmed() {
        onDeviceConfigurationConfirmed()
    }

    override fun onResultReceived() {
        onDeviceConfigurationConfirmed()
    }

    fun onBackClicked() {
        navigateBack()
    }

    override fun onAuthorized() {
        onDeviceConfigurationConfirmed()
    }

    /**
     * Shows the authorizing dialog again only while the fragment is started, so no dialog is
     * committed in the background.
     */
    override fun onAuthorizationTimeOut() {
        hideProgress {
            if (started) {
                AuthorizingDialogs.show(childFragmentManager)
            }
        }
    }

    override fun onDismissed() {
        navigateBack()
    }

    override fun onRetry() {
        hideProgress { ConsecutiveSelfCalibrationDialogs.show(childFragmentManager) }
    }

    override fun onRetryRequested() {
        hideProgress { SelfCalibrationFailureDialogs.show(childFragmentManager) }
    }

    override fun onChatRequested() {
        navigateBack()
    }

    override fun onStepCompleted() {
        onDeviceConfigurationConfirmed()
    }

    override fun onCalibrated() {
        onDeviceConfigurationConfirmed()
    }

    fun onCloseClicked() {
        navigateBack()
    }

    override fun onConfirm() {
        hideProgress { navigateBack() }
    }

    /**
     * Proceeds without normalization data by passing normalization 0. A temperature or pressure is
     * passed only if some source exists. Hardware values win whenever present, even if the
     * validator would reject them.
     */
    override fun onProceedWarning() {
        triggerMeasurementStart(
            if (hwTemperature.isPresent() || temperatureFromService is OpenWeatherViewModel.TemperatureText.ConcreteTemperature) ambientTemperature() else null,
            if (hwPressure.isPresent() || servicePressure.isPresent()) atmosphericPressure() else null,
            0
        )
    }

    override fun onDismissWarning() {
        showStartScreen()
    }

    /**
     * A visible result pop-up runs closeResultAction, whose body depends on whether the last event
     * was pauseEvent or pairValue. A visible summary panel restarts the run. Anything else returns
     * false, so default back handling applies.
     */
    override fun consumesBackPress(): Boolean {
        var handled = true
        if (binding?.resultPopup?.root?.visibility == View.VISIBLE) {
            closeResultAction!!.invoke()
        } else if (binding?.summaryPanel?.root?.visibility == View.VISIBLE) {
            restartMeasurement()
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Mirror of onStart, with the repository paused before the drawer is unlocked.
     */
    override fun onStop() {
        hwStatsRepository!!.pause()
        unlockDrawer()
        super.onStop()
    }

    /**
     * Drops injected references. Code that runs after detach and uses their !! forms would throw.
     */
    override fun onDetach() {
        pressureValidator = null
        outOfMemoryDialogs = null
        hwStatsController = null
        hwStatsRepository = null
        logger = null
        normalizationMapper = null
        normalizationConverter = null
        serviceTemperatureValidator = null
        temperatureValidator = null
        uiScheduler = null
        super.onDetach()
    }

    /**
     * Detaches result and panel click listeners from views that are about to go away, stops the
     * controller, removes the measurement listener and stops calibration updates. Dialogs are
     * dismissed allowing state loss, since state may already be saved at this point.
     */
    override fun onDestroyView() {
        binding?.summaryPanel?.rootLayout?.setOnClickListener(null)
        binding?.resultPopup?.normalizationButton?.setOnClickListener(null)
        binding?.resultPopup?.primaryButton?.text?.setOnClickListener(null)
        binding?.resultPopup?.secondaryButton?.text?.setOnClickListener(null)
        hwStatsController?.stop()
        measurementHwListener?.let {
            hwStatsController!!.removeListener(it)
            measurementHwListener = null
        }
        rpmDisposable?.dispose()
        rpmDisposable = null
        reconnectingDialog?.dismissAllowingStateLoss()
        reconnectingDialog = null
        connectionLostDialog?.dismissAllowingStateLoss()
        connectionLostDialog = null
        super.onDestroyView()
    }

    /**
     * Only the configuration listener from onCreate is removed here. The measurement listener was
     * already removed with the view.
     */
    override fun onDestroy() {
        deviceDetected = false
        deviceConfigured = false
        closeResultAction = null
        hwListener?.let {
            hwStatsController!!.removeListener(it)
            hwListener = null
        }
        super.onDestroy()
    }

    /**
     * Switches speed handling to updateRpmFromSpeed, shows the first page and configures the basic
     * run. It then maps each speed emission to a selected index, replacing any earlier
     * subscription so that updates are never doubled.
     */
    private fun beginGearCalibration() {
        isCalibrating = true
        speedHandler = ::updateRpmFromSpeed
        binding?.viewPager?.visibility = View.VISIBLE
        binding?.viewPager?.currentItem = 0
        measurementViewModel.clearSelection()
        controlViewModel.configureBasic(driveType(), vehicleWeight(), wheelCircumference())
        rpmDisposable?.dispose()
        rpmDisposable = controlViewModel.speedKmh
            .observeOn(uiScheduler!!)
            .subscribe { rpm -> settingsViewModel.selectIndex(rpm) }
    }

    /**
     * Called by the resumeEvent stream to clear the selection shown during a run.
     */
    internal fun resetMeasurementProgress() {
        measurementViewModel.clearSelection()
    }

    /**
     * Resets the selected index, reopens the calibration-type pop-up and reports the message both
     * as a toast and in the log.
     */
    private fun onGearRatioCalculationFailed(message: String) {
        settingsViewModel.selectIndex(0)
        showCalibrationTypePopup()
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        logger!!.logDebug("CalibrationMeasurementFragment", message)
    }

    /**
     * Stores the ratio, ends calibration and fills the side panel. The wheel entry shows
     * controlViewModel.getScaleFor of the circumference, not the raw millimetres.
     */
    private fun onCalibrationGearRatioCalculatedFinished(gearRatio: Float) {
        this.gearRatio = gearRatio
        isCalibrating = false
        blurBackground()
        logger?.logInfo(
            "CalibrationMeasurementFragment",
            "onCalibrationGearRatioCalculatedFinished:" + binding?.sidePanel
        )
        binding?.sidePanel?.root?.visibility = View.VISIBLE
        binding?.sidePanel?.weightValue?.text = vehicleWeight().toString()
        binding?.sidePanel?.tireFirstValue?.text = tireSizeFirst().toString()
        binding?.sidePanel?.tireSecondValue?.text = tireSizeSecond().toString()
        binding?.sidePanel?.tireThirdValue?.text = formatTireSize(tireSizeThird())
        binding?.sidePanel?.wheelValue?.text =
            getString(2131951708, controlViewModel.getScaleFor(wheelCircumference()))
        binding?.sidePanel?.gearRatioValue?.text = getString(2131952184, gearRatio)
    }

    /**
     * Hides the pager and lets the user choose a calibration type again.
     */
    private fun onMeasurementFailed(message: String) {
        binding?.viewPager?.visibility = View.GONE
        showCalibrationTypePopup()
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        logger!!.logDebug("CalibrationMeasurementFragment", message)
    }

    /**
     * Add-measurement mode only returns to the empty state. Vehicle mode hands the argument values
     * plus the calibrated gear and ratio to the save screen. Bundle.getInt gives 0 for a missing
     * key.
     */
    private fun onSaveClicked(view: View) {
        if (requireArguments().getBoolean(KEY_ADD_MEASUREMENT_MODE)) {
            binding?.sidePanel?.root?.visibility = View.GONE
            binding?.viewPager?.visibility = View.GONE
            unblurBackground {
                binding?.emptyState?.root?.visibility = View.VISIBLE
            }
        } else {
            proceedWithFragment(
                SaveVehicleDataFragment.newInstanceForManualEntry(
                    requireArguments().getString(KEY_MODEL_NAME),
                    requireArguments().getInt(KEY_VEHICLE_WEIGHT),
                    requireArguments().getInt(KEY_DRIVE_TYPE),
                    gearNumber,
                    gearRatio,
                    requireArguments().getInt(KEY_TIRE_FIRST),
                    requireArguments().getInt(KEY_TIRE_SECOND),
                    requireArguments().getFloat(KEY_TIRE_THIRD)
                ),
                "measurement_save_vehicle_data"
            )
        }
    }

    /**
     * Hides the pager and side panel and reopens the calibration-type pop-up.
     */
    private fun onRecalibrateClicked(view: View) {
        binding?.viewPager?.visibility = View.GONE
        binding?.sidePanel?.root?.visibility = View.GONE
        showCalibrationTypePopup()
    }

    /**
     * Starts directly only when both temperature and pressure are available. The temperature
     * passed is the validated service value only, so it is null when only the hardware temperature
     * passed the check. Otherwise the non-normalized warning is shown, and proceeding leads to
     * onProceedWarning.
     */
    private fun onStartClicked(view: View) {
        unblurBackground {
            if (isAmbientTemperatureAvailable() && isAtmosphericPressureAvailable()) {
                triggerMeasurementStart(validServiceTemperature(), validAtmosphericPressure())
            } else {
                NonnormalizedMeasurementWarningDialogShower.showNonnormalizedMeasurementWarning(childFragmentManager)
            }
        }
    }

    /**
     * Starts nothing and only logs when neither the argument nor mLastNormalization is set.
     * onStartClicked passes null, so it depends on the unitCount stream having already emitted a
     * value.
     */
    private fun triggerMeasurementStart(temperature: Int?, pressure: Float?, normalization: Int? = null) {
        if (normalization == null && mLastNormalization == null) {
            logger!!.logInfo(
                "CalibrationMeasurementFragment",
                "triggerMeasurementStart(_,_,_): mLastNormalization was null!"
            )
        } else {
            showProgressBar()
            // With a stored car model, its gear ratio replaces the calibrated one before
            // configuring. Without a model, the calibrated gearRatio is kept.
            withCarModel({ carModel -> gearRatio = carModel.gearRatio!! }, { })
            mLastNormalization = normalization ?: mLastNormalization!!
            // The converter receives the normalization argument itself, which is null on the
            // onStartClicked path, while mLastNormalization keeps the resolved value.
            controlViewModel.configureManual(
                gearRatio,
                driveType(),
                vehicleWeight(),
                wheelCircumference(),
                temperature,
                pressure,
                normalizationConverter!!.convert(normalization)
            )
        }
    }

    internal fun carName(): String? = requireArguments().getString(KEY_MODEL_NAME)

    /**
     * Example: create(car, vehicleWeight = 1200) gives 1200, and create(car, driveType = 2) gives
     * car.massKg, because the weight key is absent. An instance from newInstance reads the
     * argument, or 0.
     */
    internal fun vehicleWeight(): Int = resolveCarValue(
        { it.massKg!! },
        { carModel -> requireArguments().getInt(KEY_VEHICLE_WEIGHT, carModel.massKg!!) },
        { arguments.getIntOrZero(KEY_VEHICLE_WEIGHT) }
    )

    /**
     * The lambda supplies the model's width and calls carModel(), which throws when KEY_MODEL is
     * absent. The same holds for the next two tyre values.
     */
    internal fun tireSizeFirst(): Int = arguments.getIntOrDefault(KEY_TIRE_FIRST) { carModel().wheelWidthMm!! }

    internal fun tireSizeSecond(): Int = arguments.getIntOrDefault(KEY_TIRE_SECOND) { carModel().wheelAspectRatio!! }

    internal fun tireSizeThird(): Float = arguments.getFloatOrDefault(KEY_TIRE_THIRD) { carModel().wheelRimDiameterInches!! }

    /**
     * Uses the class-typed getParcelable on API 33 and later and the deprecated form below that.
     * The !! throws when no model was stored.
     */
    private fun carModel(): CarModel {
        val bundle = requireArguments()
        @Suppress("DEPRECATION")
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(KEY_MODEL, ParcelableCarModel::class.java)
        } else {
            bundle.getParcelable<ParcelableCarModel>(KEY_MODEL)
        }
        return parcelable!!.toCore()
    }

    /**
     * Uses the model's tyre sizes when all three are set. Otherwise it converts the model's
     * wheelDiameterM to millimetres, for example 0.6523 / 0.001 = 652.3, which rounds to 652.
     * Without a model, or with overrides, it uses the resolved tyre sizes.
     */
    private fun wheelCircumference(): Int = resolveCarValue(
        { carModel ->
            if (carModel.wheelWidthMm != null && carModel.wheelAspectRatio != null && carModel.wheelRimDiameterInches != null) {
                calculateWheelCircumference(
                    carModel.wheelWidthMm!!,
                    carModel.wheelAspectRatio!!,
                    carModel.wheelRimDiameterInches!!,
                    logger!!
                )
            } else {
                (carModel.wheelDiameterM!! / 0.001f).roundToInt()
            }
        },
        { calculateWheelCircumference(tireSizeFirst(), tireSizeSecond(), tireSizeThird(), logger!!) },
        { calculateWheelCircumference(tireSizeFirst(), tireSizeSecond(), tireSizeThird(), logger!!) }
    )

    /**
     * Same precedence as vehicleWeight. An override falls back to the model's transmission when
     * the drive-type key itself is absent.
     */
    internal fun driveType(): Int = resolveCarValue(
        { it.transmission!! },
        { carModel -> requireArguments().getInt(KEY_DRIVE_TYPE, carModel.transmission!!) },
        { requireArguments().getInt(KEY_DRIVE_TYPE) }
    )

    /**
     * Null speed readings are dropped. Otherwise the view model turns ratio, speed and wheel size
     * into the index to select.
     */
    internal fun updateRpmFromSpeed(speed: Int?) {
        if (speed != null) {
            settingsViewModel.selectIndex(controlViewModel.getIndexFor(gearRatio, speed, wheelCircumference()))
        }
    }

    private fun blurBackground() {
        binding?.blurredBackground?.show()
    }

    /**
     * The callback runs once the blur is hidden, which is why several screens change visibility
     * only inside it.
     */
    private fun unblurBackground(onFinished: (() -> Unit)? = null) {
        binding?.blurredBackground?.hide(onFinished)
    }

    /**
     * Clearing first lets restartMeasurement call this again without doubling any subscription.
     * Every stream is observed on uiScheduler and added to the same disposables.
     */
    private fun observeViewModel() {
        disposables.clear()
        // This is the only stream that sets mLastNormalization before a run, which
        // triggerMeasurementStart needs.
        controlViewModel.unitCount
            .observeOn(uiScheduler!!)
            .subscribe { normalization ->
                mLastNormalization = normalization
                hideProgress()
            }
            .addTo(disposables)
        // When detached, the message and the return to the start screen are both skipped.
        controlViewModel.unitLabel
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                val context = context
                if (context != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    postToView { showStartScreen() }
                }
            }
            .addTo(disposables)
        // Sets the pop-up buttons to save and start again. Back then clears the measurement and
        // starts a new run.
        controlViewModel.pauseEvent
            .observeOn(uiScheduler!!)
            .subscribe {
                binding?.resultPopup?.primaryButton?.text?.text = getString(R.string.measurement_screen_reset_label)
                binding?.resultPopup?.primaryButton?.text?.setOnClickListener(SaveResultClickListener(this))
                binding?.resultPopup?.secondaryButton?.text?.text = getString(2131952192)
                binding?.resultPopup?.secondaryButton?.text?.setOnClickListener(StartMeasurementClickListener(this))
                closeResultAction = {
                    controlViewModel.clearMeasurement()
                    startMeasurementRun()
                }
            }
            .addTo(disposables)
        // Sets the pop-up buttons to discard and show result. The listener captures the emitted
        // car model and normalization. Back then clears and returns to the start screen.
        controlViewModel.pairValue
            .observeOn(uiScheduler!!)
            .subscribe { (carModel, normalization) ->
                binding?.resultPopup?.primaryButton?.text?.text = getString(2131952192)
                binding?.resultPopup?.primaryButton?.text?.setOnClickListener(DiscardResultClickListener(this))
                binding?.resultPopup?.secondaryButton?.text?.text = getString(2131951710)
                binding?.resultPopup?.secondaryButton?.text?.setOnClickListener(
                    ShowResultClickListener(this, carModel, normalization)
                )
                closeResultAction = {
                    controlViewModel.clearMeasurement()
                    showStartScreen()
                }
            }
            .addTo(disposables)
        controlViewModel.resumeEvent
            .observeOn(uiScheduler!!)
            .subscribe { resetMeasurementProgress() }
            .addTo(disposables)
        // Resets the selected index and selection and moves to pager page 1.
        controlViewModel.dismissEvent
            .observeOn(uiScheduler!!)
            .subscribe {
                settingsViewModel.selectIndex(0)
                measurementViewModel.clearSelection()
                binding?.viewPager?.currentItem = 1
            }
            .addTo(disposables)
        // Calibration outcome: a ratio finishes calibration, and a hint message is handled as a
        // calculation failure.
        controlViewModel.scaleValue
            .observeOn(uiScheduler!!)
            .subscribe { gearRatio -> onCalibrationGearRatioCalculatedFinished(gearRatio) }
            .addTo(disposables)
        controlViewModel.hintText
            .observeOn(uiScheduler!!)
            .subscribe { message -> onGearRatioCalculationFailed(message) }
            .addTo(disposables)
        // Selection updates during a run, and the refresh event clears the selection.
        controlViewModel.gearIndex
            .observeOn(uiScheduler!!)
            .subscribe { progress -> measurementViewModel.selectItem(progress) }
            .addTo(disposables)
        controlViewModel.refreshEvent
            .observeOn(uiScheduler!!)
            .subscribe { measurementViewModel.clearSelection() }
            .addTo(disposables)
        controlViewModel.failureMessage
            .observeOn(uiScheduler!!)
            .subscribe { message -> onMeasurementFailed(message) }
            .addTo(disposables)
        // Posted, so the pop-up is shown outside the stream callback.
        controlViewModel.calibrationErrors()
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage -> postToView { onGearRatioCalculationFailed(errorMessage) } }
            .addTo(disposables)
        controlViewModel.finishEvent
            .observeOn(uiScheduler!!)
            .subscribe { postToView { blurBackground() } }
            .addTo(disposables)
        // This and several later streams share one handling: hide the pager and summary, show the
        // empty state and give a long toast if attached.
        controlViewModel.statusText
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                binding?.viewPager?.visibility = View.GONE
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.summaryPanel?.root?.visibility = View.GONE
                val context = context
                if (context != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(disposables)
        controlViewModel.startEvent
            .observeOn(uiScheduler!!)
            .subscribe()
            .addTo(disposables)
        // The cancel, stop and confirm events move the pager to pages 1, 2 and 3.
        controlViewModel.cancelEvent
            .observeOn(uiScheduler!!)
            .subscribe { binding?.viewPager?.currentItem = 1 }
            .addTo(disposables)
        controlViewModel.messageText
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                binding?.viewPager?.visibility = View.GONE
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.summaryPanel?.root?.visibility = View.GONE
                val context = context
                if (context != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(disposables)
        controlViewModel.stopEvent
            .observeOn(uiScheduler!!)
            .subscribe { binding?.viewPager?.currentItem = 2 }
            .addTo(disposables)
        controlViewModel.titleText
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                binding?.viewPager?.visibility = View.GONE
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.summaryPanel?.root?.visibility = View.GONE
                val context = context
                if (context != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(disposables)
        // Passes the emitted value to the speed-change warning dialog.
        controlViewModel.errorText
            .observeOn(uiScheduler!!)
            .subscribe { value -> SpeedChangeWarningDialogLauncher.show(childFragmentManager, value) }
            .addTo(disposables)
        controlViewModel.helpText
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                binding?.viewPager?.visibility = View.GONE
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.summaryPanel?.root?.visibility = View.GONE
                if (context != null) {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(disposables)
        controlViewModel.confirmEvent
            .observeOn(uiScheduler!!)
            .subscribe { binding?.viewPager?.currentItem = 3 }
            .addTo(disposables)
        controlViewModel.progressValue
            .observeOn(uiScheduler!!)
            .subscribe { progress -> visibilityViewModel.updateProgress(progress) }
            .addTo(disposables)
        controlViewModel.retryEvent
            .observeOn(uiScheduler!!)
            .subscribe()
            .addTo(disposables)
        controlViewModel.rpmValue
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage ->
                binding?.viewPager?.visibility = View.GONE
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.summaryPanel?.root?.visibility = View.GONE
                val context = context
                if (context != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(disposables)
        // Shows the out-of-memory dialog, which the safe call skips after detach.
        controlViewModel.backEvent
            .observeOn(uiScheduler!!)
            .subscribe {
                outOfMemoryDialogs?.show(childFragmentManager)
            }
            .addTo(disposables)
        controlViewModel.nextEvent
            .observeOn(uiScheduler!!)
            .subscribe { showProgressBar() }
            .addTo(disposables)
        controlViewModel.closeEvent
            .observeOn(uiScheduler!!)
            .subscribe()
            .addTo(disposables)
        // Shows the braking-detected dialog.
        controlViewModel.saveEvent
            .observeOn(uiScheduler!!)
            .subscribe { BrakingDetectedDialogLauncher.show(childFragmentManager) }
            .addTo(disposables)
        // All four parts are stored before the posted pop-up reads them in
        // setupMeasurementResultPopUp.
        controlViewModel.stateValue
            .observeOn(uiScheduler!!)
            .subscribe { (result, settings, conditions, normalization) ->
                measurementResult = result
                unitSettings = settings
                measurementSettings = conditions
                resultNormalization = normalization
                postToView { showMeasurementResultPopUp() }
            }
            .addTo(disposables)
        controlViewModel.doneEvent
            .observeOn(uiScheduler!!)
            .subscribe { postToView { showStartScreen() } }
            .addTo(disposables)
        controlViewModel.labelText
            .observeOn(uiScheduler!!)
            .subscribe { errorMessage -> postToView { onMeasurementFailed(errorMessage) } }
            .addTo(disposables)
        controlViewModel.measurementRestored()
            .observeOn(uiScheduler!!)
            .subscribe { postToView { showStartScreen() } }
            .addTo(disposables)
        // Service temperature is kept as its state object, so that not-ready, failed and concrete
        // states can be told apart later.
        readingViewModel.temperatureText
            .observeOn(uiScheduler!!)
            .subscribe { temperature -> temperatureFromService = temperature }
            .addTo(disposables)
        // This stream's value is stored as the service pressure.
        readingViewModel.temperatureValue
            .observeOn(uiScheduler!!)
            .subscribe { pressure -> servicePressure = ckn.of(pressure) }
            .addTo(disposables)
        // Posted reconfiguration, which also replaces the measurement listener.
        controlViewModel.resetEvent
            .observeOn(uiScheduler!!)
            .subscribe { postToView { onDeviceConfigurationConfirmed() } }
            .addTo(disposables)
        controlViewModel.clearEvent
            .observeOn(uiScheduler!!)
            .subscribe { postToView { showStartScreen() } }
            .addTo(disposables)
    }

    /**
     * powerType 0 shows engine values and any other value shows wheel values. Example with power
     * 120.4: units 0 gives 120, units 1 gives 120.4 × 0.73549896 ≈ 88.55, which rounds to 89, and
     * units 2 or 3 give 120.4 × 1.014 ≈ 122.09, which rounds to 122. Any other unit aborts.
     */
    private fun setupMeasurementResultPopUp() {
        val power = if (unitSettings!!.powerType == 0) {
            measurementResult!!.maxOutputPowerHp
        } else {
            measurementResult!!.wheelMaxOutputPowerHp
        }
        val powerRpm = if (unitSettings!!.powerType == 0) {
            measurementResult!!.engineRpmAtMaxOutputPower
        } else {
            measurementResult!!.engineRpmAtWheelMaxOutputPower
        }
        binding?.resultPopup?.normalizationButton?.setOnClickListener(NormalizationClickListener(this))
        val (powerValue, powerUnitRes) = when (unitSettings!!.enginePowerUnits) {
            0 -> power.roundToInt() to 2131952157
            1 -> (power * 0.73549896f).roundToInt() to 2131952159
            3 -> (power * 1.014f).roundToInt() to 2131952155
            2 -> (power * 1.014f).roundToInt() to 2131952161
            else -> abortHandler!!.abort(
                "CalibrationMeasurementFragment::setupMeasurementResultPopUp: " + unitSettings!!.enginePowerUnits + "!"
            )
        }
        binding?.resultPopup?.powerValue?.text = powerValue.toString()
        binding?.resultPopup?.powerUnit?.text = resources.getString(powerUnitRes)
        binding?.resultPopup?.powerRpm?.text = powerRpm.toString()
        val torque = if (unitSettings!!.powerType == 0) {
            measurementResult!!.maxOutputTorqueNm
        } else {
            measurementResult!!.wheelMaxOutputTorqueNm
        }
        val torqueRpm = if (unitSettings!!.powerType == 0) {
            measurementResult!!.engineRpmAtMaxOutputTorque
        } else {
            measurementResult!!.engineRpmAtWheelMaxOutputTorque
        }
        // Torque is rounded as is for unit 0 and otherwise scaled. For example, 200 × 0.7374632 ≈
        // 147.49 rounds to 147.
        binding?.resultPopup?.torqueValue?.text = (
            if (unitSettings!!.torqueUnits == 0) torque.roundToInt() else (torque * 0.7374632f).roundToInt()
            ).toString()
        binding?.resultPopup?.torqueUnit?.text =
            resources.getString(if (unitSettings!!.torqueUnits == 0) 2131952300 else 2131952298)
        binding?.resultPopup?.torqueRpm?.text = torqueRpm.toString()
        binding?.resultPopup?.temperatureValue?.text = ambientTemperatureText()
        binding?.resultPopup?.temperatureUnit?.text =
            resources.getString(if (unitSettings!!.temperatureUnits == 0) 2131951713 else 2131951868)
        binding?.resultPopup?.pressureValue?.text = atmosphericPressureText()
        // The label uses mLastNormalization, not resultNormalization, and throws if it was never
        // set.
        binding?.resultPopup?.normalizationName?.setText(normalizationMapper!!.fromIndex(mLastNormalization!!).labelResId)
    }

    /**
     * A stored model without overrides gets the measurement pager and the empty state. Afterwards
     * restoreViewAction does nothing on recreation. No model, or a model with overrides, gets the
     * calibration pop-up and pager, and a recreated view shows the calibration pager again.
     */
    internal fun setupPager() {
        val showCalibration = {
            showCalibrationTypePopup()
            restoreViewAction = { showCalibrationPager() }
            binding?.viewPager?.adapter = CalibrationCardsPagerAdapter(childFragmentManager)
        }
        resolveCarValue(
            {
                restoreViewAction = { onPagerRestored() }
                binding?.emptyState?.root?.visibility = View.VISIBLE
                binding?.viewPager?.adapter = MeasurementPagerAdapter(childFragmentManager)
            },
            { showCalibration() },
            { showCalibration() }
        )
    }

    internal fun showCalibrationPager() {
        blurBackground()
        binding?.viewPager?.adapter = CalibrationCardsPagerAdapter(childFragmentManager)
    }

    /**
     * The pop-up is made visible before it is filled, and filling it needs the stored result
     * fields.
     */
    internal fun showMeasurementResultPopUp() {
        blurBackground()
        binding?.resultPopup?.root?.visibility = View.VISIBLE
        setupMeasurementResultPopUp()
    }

    /**
     * Re-subscribing before restart makes sure the events from the restart are received.
     */
    private fun restartMeasurement() {
        unblurBackground()
        binding?.resultPopup?.root?.visibility = View.GONE
        showProgressBar()
        observeViewModel()
        controlViewModel.restart()
    }

    private fun showStartScreen() {
        binding?.viewPager?.visibility = View.GONE
        binding?.resultPopup?.root?.visibility = View.GONE
        unblurBackground {
            binding?.emptyState?.root?.visibility = View.VISIBLE
            binding?.summaryPanel?.root?.visibility = View.GONE
        }
    }

    /**
     * Restarts, then reconfigures after progress is hidden, posted so that it runs after the
     * current callback.
     */
    private fun retryMeasurement() {
        restartMeasurement()
        hideProgress {
            postToView { onDeviceConfigurationConfirmed() }
        }
    }

    /**
     * Falls back when there are no arguments, no stored model, or when onModel returns null. A
     * non-null result, including Unit, counts as handled.
     */
    private fun <T> withCarModel(onModel: (CarModel) -> T, fallback: () -> T): T {
        val bundle = arguments
        if (bundle != null) {
            @Suppress("DEPRECATION")
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_MODEL, ParcelableCarModel::class.java)
            } else {
                bundle.getParcelable<ParcelableCarModel>(KEY_MODEL)
            }
            val result = parcelable?.toCore()?.let(onModel)
            if (result != null) {
                return result
            }
        }
        return fallback()
    }

    // Values passed explicitly in the arguments take precedence over the stored car model.
    private fun <T> resolveCarValue(
        fromModel: (CarModel) -> T,
        fromArguments: (CarModel) -> T,
        fallback: () -> T
    ): T {
        // Without a stored model only the fallback runs, so neither model lambda ever sees a
        // missing model.
        return if (arguments?.containsKey(KEY_MODEL) != true) {
            fallback()
        } else {
            val bundle = requireArguments()
            @Suppress("DEPRECATION")
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_MODEL, ParcelableCarModel::class.java)
            } else {
                bundle.getParcelable<ParcelableCarModel>(KEY_MODEL)
            }
            val carModel = parcelable!!.toCore()
            // Only the presence of the keys is checked. A single override key sends every value
            // through fromArguments, where each getter still falls back to the model for its own
            // missing key.
            if (arguments?.containsKey(KEY_DRIVE_TYPE) == true ||
                arguments?.containsKey(KEY_TIRE_FIRST) == true ||
                arguments?.containsKey(KEY_TIRE_SECOND) == true ||
                arguments?.containsKey(KEY_TIRE_THIRD) == true ||
                arguments?.containsKey(KEY_VEHICLE_WEIGHT) == true
            ) {
                fromArguments(carModel)
            } else {
                fromModel(carModel)
            }
        }
    }

    /**
     * Replaces any earlier measurement listener so that only one feeds readings. With a model, a
     * null transmission, ratio or gear aborts. Without a model, the view model is configured from
     * the resolved drive type instead.
     */
    private fun onDeviceConfigurationConfirmed() {
        if (blurOnConfiguration) {
            showProgressBar()
        }
        measurementHwListener?.let { hwStatsController!!.removeListener(it) }
        hwStatsController!!.addListener(MeasurementListener(this).also { measurementHwListener = it })
        withCarModel({ carModel ->
            if (carModel.transmission == null) {
                abortHandler!!.abort("CalibrationMeasurementFragment::onDeviceConfigurationConfirmed: transmission is null!")
            }
            if (carModel.gearRatio == null) {
                abortHandler!!.abort("CalibrationMeasurementFragment::onDeviceConfigurationConfirmed: gearRatio is null!")
            }
            if (carModel.gearNo == null) {
                abortHandler!!.abort("CalibrationMeasurementFragment::onDeviceConfigurationConfirmed: gearNo is null!")
            }
            controlViewModel.configure(
                vehicleWeight(),
                wheelCircumference(),
                carModel.transmission!!,
                carModel.gearRatio!!,
                carModel.gearNo!!
            )
        }, {
            controlViewModel.configure(vehicleWeight(), wheelCircumference(), driveType())
        })
    }

    /**
     * Passes the circumference in metres: 1950 mm × 0.001 = 1.95.
     */
    private fun showCalibrationTypePopup() {
        blurBackground()
        val fragment = CalibrationTypeFragment.createWithWheelDiameter(wheelCircumference() * 0.001f)
        popUpFragment(fragment, CALIBRATION_TYPE_TAG, childFragmentManager, 2131427506)
    }

    /**
     * Not-ready service data always counts as unavailable. Failed service data defers to the
     * hardware reading. A concrete service value counts if it or the hardware reading passes the
     * validator. Only failures are logged.
     */
    private fun isAmbientTemperatureAvailable(): Boolean {
        val isHwTemperatureValid =
            hwTemperature.isPresent() && temperatureValidator!!.isValid(hwTemperature.get())
        val available = when (temperatureFromService) {
            is OpenWeatherViewModel.TemperatureText.NotReadyTemperature -> false
            is OpenWeatherViewModel.TemperatureText.FailedTemperature -> isHwTemperatureValid
            is OpenWeatherViewModel.TemperatureText.ConcreteTemperature ->
                temperatureValidator!!.isValid(
                    (temperatureFromService as OpenWeatherViewModel.TemperatureText.ConcreteTemperature).celsius
                ) || isHwTemperatureValid
            else -> false
        }
        if (!available) {
            val serviceText = "service: $temperatureFromService"
            val hwText = "hw: $hwTemperature"
            logger!!.logInfo(
                "CalibrationMeasurementFragment",
                "isAmbientTemperatureAvailable(): $serviceText, $hwText"
            )
        }
        return available
    }

    /**
     * Order of choice: a valid concrete service value, then a valid hardware value, then a
     * placeholder string. Fahrenheit is converted from the rounded Celsius, for example 21.6
     * becomes 22 before conversion.
     */
    private fun ambientTemperatureText(): String {
        fun hwTemperatureText(): String {
            val temperature = hwTemperature.get().roundToInt()
            return if (unitSettings!!.temperatureUnits == 0) {
                temperature.toString()
            } else {
                celsiusToFahrenheit(temperature).toString()
            }
        }

        val isHwTemperatureValid =
            hwTemperature.isPresent() && temperatureValidator!!.isValid(hwTemperature.get())
        val temperature = temperatureFromService
        return if (temperature is OpenWeatherViewModel.TemperatureText.FailedTemperature) {
            if (isHwTemperatureValid) hwTemperatureText() else getString(2131952093)
        } else if (temperature is OpenWeatherViewModel.TemperatureText.ConcreteTemperature) {
            val concreteValue = temperature as OpenWeatherViewModel.TemperatureText.ConcreteTemperature
            if (temperatureValidator!!.isValid(concreteValue.celsius)) {
                if (unitSettings!!.temperatureUnits == 0) {
                    concreteValue.celsius.roundToInt().toString()
                } else {
                    celsiusToFahrenheit(concreteValue.celsius.roundToInt()).toString()
                }
            } else if (isHwTemperatureValid) {
                hwTemperatureText()
            } else {
                getString(2131952093)
            }
        } else {
            getString(2131952093)
        }
    }

    /**
     * Returns only a validated, rounded service temperature and never the hardware one.
     */
    private fun validServiceTemperature(): Int? {
        val temperature = temperatureFromService
        var result: Int? = null
        if (temperature is OpenWeatherViewModel.TemperatureText.ConcreteTemperature) {
            val value = (temperature as OpenWeatherViewModel.TemperatureText.ConcreteTemperature).celsius
            if (temperatureValidator!!.isValid(value)) {
                result = value.roundToInt()
            }
        }
        return result
    }

    /**
     * Hardware wins whenever present, without validation. Without it, the service state must be
     * concrete or the cast throws, so callers check availability first.
     */
    private fun ambientTemperature(): Int {
        return hwTemperature.orElseGet {
            (temperatureFromService as OpenWeatherViewModel.TemperatureText.ConcreteTemperature).celsius
        }.roundToInt()
    }

    /**
     * Checks the service pressure first, then hardware. Each must pass the validator, and a
     * failure is logged.
     */
    private fun isAtmosphericPressureAvailable(): Boolean {
        if (servicePressure.isPresent() && pressureValidator!!.isValid(servicePressure.get())) {
            return true
        }
        if (hwPressure.isPresent() && pressureValidator!!.isValid(hwPressure.get())) {
            return true
        }
        val serviceText = "service: $servicePressure"
        val hwText = "hw: $hwPressure"
        logger!!.logInfo(
            "CalibrationMeasurementFragment",
            "isAtmosphericPressureAvailable(): $serviceText, $hwText"
        )
        return false
    }

    /**
     * Same order and checks as isAtmosphericPressureAvailable, rounded for display, with a
     * placeholder string when neither qualifies.
     */
    private fun atmosphericPressureText(): String {
        if (servicePressure.isPresent() && pressureValidator!!.isValid(servicePressure.get())) {
            return servicePressure.get().roundToInt().toString()
        }
        if (hwPressure.isPresent() && pressureValidator!!.isValid(hwPressure.get())) {
            return hwPressure.get().roundToInt().toString()
        }
        return getString(2131952093)
    }

    /**
     * Unrounded form of the same choice, or null. onStartClicked passes it on.
     */
    private fun validAtmosphericPressure(): Float? {
        if (servicePressure.isPresent() && pressureValidator!!.isValid(servicePressure.get())) {
            return servicePressure.get()
        }
        if (hwPressure.isPresent() && pressureValidator!!.isValid(hwPressure.get())) {
            return hwPressure.get()
        }
        return null
    }

    /**
     * Reverses the order: hardware wins if present, without validation. servicePressure.get throws
     * when both are empty, so callers check presence first.
     */
    private fun atmosphericPressure(): Float {
        return hwPressure.orElseGet { servicePressure.get() }
    }

    private fun startMeasurementRun() {
        showProgressBar()
        controlViewModel.startMeasurement()
    }

    /**
     * Shown only while started, for the same reason as the authorizing dialog.
     */
    internal fun showMeasurementLossWarning() {
        if (started) {
            MeasurementLossWarningDialogShower.showMeasurementLossWarning(childFragmentManager)
        }
    }

    /**
     * Default speed handler, so readings are ignored until calibration switches the handler.
     */
    internal fun ignoreSpeed(speed: Int?) {}

    internal fun onPagerRestored() {}

    /**
     * A device counts as configured once it reports any speed, and as detected with at least one
     * sensor.
     */
    private fun isSpeedAvailable(speed: Int?): Boolean {
        return speed != null
    }

    private fun isDeviceDetected(sensorCount: Int): Boolean {
        return sensorCount > 0
    }

    fun logTag(): String = "CalibrationMeasurementFragment"

    override val messageRes: String
        get() = "CalibrationMeasurementFragment"

    fun onStep() {}

    /**
     * Holds the fragment weakly, so the view's listener does not keep the fragment alive. After
     * opening the save screen it turns off the configuration progress bar and makes a recreated
     * view show the start screen.
     */
    private class SaveResultClickListener(parent: CalibrationMeasurementFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(buttonView: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.showStartScreen()
                fragment.proceedWithFragment(
                    // The run's result and device go with the car's values to the save screen.
                    fragment.withCarModel<BaseFragment<*>>(BuildSaveVehicleDataFunction(fragment)::invoke, BuildSaveVehicleDataWithoutCarFunction(fragment)::invoke),
                    "measurement_save_vehicle_data"
                )
                fragment.blurOnConfiguration = false
                fragment.restoreViewAction = { fragment.showStartScreen() }
            }
        }
    }

    /**
     * Updates only the two flags that onViewCreated and onProgressStarted read, from each status
     * update. Deselecting the hardware clears both.
     */
    private class ConfigurationListener(parent: CalibrationMeasurementFragment) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference(parent)

        override fun onStatusUpdated(
            pressure: Float?,
            temperature: Float,
            speed: Int?,
            sensorCount: Int,
            reading: Float,
            active: Boolean,
            status: Int?
        ) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.deviceDetected = fragment.isDeviceDetected(sensorCount)
                fragment.deviceConfigured = fragment.isSpeedAvailable(speed)
            }
        }

        override fun onHwDeselected() {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.deviceDetected = false
                fragment.deviceConfigured = false
            }
        }
    }

    /**
     * Active only after configuration is confirmed. It feeds readings into the fragment and
     * manages the reconnect and connection-lost dialogs.
     */
    private class MeasurementListener(parent: CalibrationMeasurementFragment) : HwStatsMonitor.HwListener() {
        private val parentRef = WeakReference(parent)

        /**
         * The hardware is back, so any reconnect or connection-lost dialog is dismissed and
         * forgotten.
         */
        override fun onFwUpToDate(rawKey: String) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.reconnectingDialog?.dismiss()
                fragment.reconnectingDialog = null
                fragment.connectionLostDialog?.dismiss()
                fragment.connectionLostDialog = null
            }
        }

        override fun onStatusUpdated(
            pressure: Float?,
            temperature: Float,
            speed: Int?,
            sensorCount: Int,
            reading: Float,
            active: Boolean,
            status: Int?
        ) {
            val fragment = parentRef.get()
            if (fragment != null) {
                // Each status forwards speed with the calibration flag, replaces the stored
                // pressure (empty when null) and temperature, and then calls whichever speed
                // handler is current.
                fragment.settingsViewModel.setValue(speed, fragment.isCalibrating)
                fragment.hwPressure = ckn.ofNullable(pressure)
                fragment.hwTemperature = ckn.of(temperature)
                @Suppress("UNCHECKED_CAST")
                (fragment.speedHandler as (Int?) -> Unit)(speed)
            }
        }

        /**
         * Reports speed 0 after the first failure threshold. The second threshold opens the
         * reconnect dialog and keeps it for later dismissal.
         */
        override fun onConnectedHwFailedForThreshold0() {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.settingsViewModel.setValue(0, fragment.isCalibrating)
            }
        }

        override fun onConnectedHwFailedForThreshold1() {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.reconnectingDialog = HwReconnectingDialogs.show(fragment.childFragmentManager)
            }
        }
    }

    /**
     * Clicking the summary panel restarts the run, the same as back press on the summary.
     */
    private class ResultPanelClickListener(parent: CalibrationMeasurementFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(view: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.restartMeasurement()
            }
        }
    }

    private class NormalizationClickListener(parent: CalibrationMeasurementFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(view: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                NormalizationInfoDialogShower.showPostMeasurementInfo(fragment.childFragmentManager)
            }
        }
    }

    /**
     * Clears the result and starts a new run directly, with the same effect as the pause-state
     * back action.
     */
    private class StartMeasurementClickListener(parent: CalibrationMeasurementFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(buttonView: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.controlViewModel.clearMeasurement()
                fragment.startMeasurementRun()
            }
        }
    }

    /**
     * Clears the result and returns to the start screen.
     */
    private class DiscardResultClickListener(parent: CalibrationMeasurementFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(buttonView: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.controlViewModel.clearMeasurement()
                fragment.showStartScreen()
            }
        }
    }

    /**
     * The car model and normalization come from the pairValue emission that created this listener,
     * not from fragment state at click time.
     */
    private class ShowResultClickListener(
        parent: CalibrationMeasurementFragment,
        private val carModel: CarModel,
        private val normalization: Int
    ) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(buttonView: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                fragment.controlViewModel.clearMeasurement()
                fragment.proceedWithFragment(
                    MeasurementResultFragment.newInstance(carModel, normalization),
                    "measurement_result_start"
                )
            }
        }
    }
}

/*
 * Collects the gear, engine speed and vehicle speed used for a manual calibration, and reports the
 * result to the parent fragment. Values from the activity-scoped StateViewModel streams fill the
 * gear and engine speed fields, and those fields then open picker dialogs whose callbacks write
 * back through the same show methods. The onStart and onStop streams choose the speed unit and its
 * conversion factor. Each edit of the speed field builds a ManualCalibrationData in km/h and
 * passes it to a parent that implements CalibrationDataCallback. The listener and watcher helpers
 * hold the fragment only weakly, and onDestroyView detaches them.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.settings.dialogs.DefaultGearDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment
import pl.zalroto.dynoroad.utils.MaxDigitsInputFilter
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.applyUniformTextSize
import pl.zalroto.dynoroad.view.forceShowSuffix
import unnamed.DefaultGearDialogLauncher
import androidx.viewbinding.ViewBinding as LayoutBinding
import java8.util.Optional as LayoutFlow
import unnamed.ManualCalibrationDataBinding
import unnamed.RpmDialogLauncher
import unnamed.StateViewModel
import io.reactivex.rxjava3.core.Scheduler as WorkScheduler
import io.reactivex.rxjava3.kotlin.addTo

class PrepareManualCalibrationDataFragment : BaseFragment<LayoutBinding>(), DefaultGearDialogFragment.Callback, RpmDialogFragment.Callback {

    /**
     * Implemented by the parent fragment. It receives an empty LayoutFlow when a speed is typed
     * before a gear and engine speed are known and no earlier data exists.
     */
    interface CalibrationDataCallback {
        fun onCalibrationDataChanged(calibrationData: LayoutFlow<ManualCalibrationData>)
    }

    companion object {
        fun newInstance() = PrepareManualCalibrationDataFragment()
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. It
     * needs viewModelFactory to be set before the first access in onViewCreated.
     */
    private val viewModel : StateViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(StateViewModel::class.java)
    }

    /**
     * Casts the base class binding and is null whenever that binding is null, which is why the
     * teardown code uses safe calls.
     */
    private val bind: ManualCalibrationDataBinding?
        get() = binding as ManualCalibrationDataBinding?

    @JvmField
    var uiScheduler: WorkScheduler? = null

    /**
     * The gear and engine speed stay null until a stream value or a dialog pick arrives, and the
     * watcher needs both to build data.
     */
    private var gear: Int? = null
    private var engineSpeedRpm: Int? = null
    /**
     * Stays 0 until a unit stream emits, so a speed typed before then converts to 0 km/h.
     */
    private var speedFactor: Float = 0f
    /**
     * The last complete result, which is re-sent when a later edit happens while the gear or
     * engine speed is missing.
     */
    private var calibrationData: ManualCalibrationData? = null
    private var textWatcher: SimpleTextWatcher? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override val messageRes: String
        get() = "PrepareManualCalibrationDataFragment"
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBinding = inflateBinding(inflater, container)

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ManualCalibrationDataBinding =
        ManualCalibrationDataBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept in a field so that onDestroyView can remove it if it has not already removed
        // itself.
        layoutListener = ViewLayoutListener(this).also {
            bind!!.root.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        bind!!.tietGearInput.forceShowSuffix()
        bind!!.tietEngineSpeedInput.forceShowSuffix()
        // Limits the typed speed to the number of digits given by an integer resource.
        bind!!.tietVehicleSpeedInput.filters = arrayOf<InputFilter>(
            MaxDigitsInputFilter.maxDigits(bind!!.tietVehicleSpeedInput.resources.getInteger(R.integer.vehicle_speed_max_digits))
        )
        textWatcher = VehicleSpeedWatcher(this).also { bind!!.tietVehicleSpeedInput.addTextChangedListener(it) }

        // The click listener is attached only after a value arrives, so gear is non-null when
        // onGearClicked runs.
        viewModel.count.observeOn(uiScheduler!!).subscribe {
            showGear(it)
            bind!!.tietGearInput.setOnClickListener(GearClickListener(this))
        }.addTo(viewDisposables)
        // Same pattern as above, which guarantees engineSpeedRpm is set before the rpm dialog can
        // open.
        viewModel.limit.observeOn(uiScheduler!!).subscribe {
            showEngineSpeed(it)
            bind!!.tietEngineSpeedInput.setOnClickListener(EngineSpeedClickListener(this))
        }.addTo(viewDisposables)


        viewModel.onStart.observeOn(uiScheduler!!).subscribe {
            speedFactor = 1f
            showSpeedUnit(getString(R.string.speed_unit_kmh))
        }.addTo(viewDisposables)
        // For example, 60 typed in mph becomes 60 × 1.609344 = 96.56, which the watcher rounds to
        // 97 km/h.
        viewModel.onStop.observeOn(uiScheduler!!).subscribe {
            // kilometres per mile
            speedFactor = 1.609344f
            showSpeedUnit(getString(R.string.speed_unit_mph))
        }.addTo(viewDisposables)

    }
    /**
     * Drops the scheduler reference together with the bindings.
     */
    override fun clearBindings() {
        uiScheduler = null
        super.clearBindings()
    }

    /**
     * Detaches each listener and watcher that onViewCreated attached.
     */
    override fun onDestroyView() {
        layoutListener?.let {
            bind?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        bind?.tietGearInput?.setOnClickListener(null)
        bind?.tietEngineSpeedInput?.setOnClickListener(null)
        textWatcher?.let {
            bind?.tietVehicleSpeedInput?.removeTextChangedListener(it)
            textWatcher = null
        }
        super.onDestroyView()
    }

    /**
     * Called by the gear dialog and shows the picked gear.
     */
    override fun onValueSelected(value: Int) {
        showGear(value)
    }

    /**
     * Called by the rpm dialog; only the value is used.
     */
    override fun onValueSelected2(param: Int, value: Int, valueLabel: String) {
        showEngineSpeed(value)
    }

    private fun onGearClicked() {
        // Opens the dialog with the currently shown gear.
        DefaultGearDialogLauncher.show(childFragmentManager, gear!!)
    }
    private fun onEngineSpeedClicked() {
        RpmDialogLauncher.show(childFragmentManager, engineSpeedRpm!!)
    }

    private fun showGear(value: Int) {
        gear = value
        bind?.tietGearInput?.setText(value.toString())
    }

    private fun showEngineSpeed(value: Int) {
        engineSpeedRpm = value
        bind?.tietEngineSpeedInput?.setText(value.toString())
    }

    /**
     * Sets the unit suffix, then calls forceShowSuffix again so the new suffix is shown.
     */
    private fun showSpeedUnit(unit: String) {
        bind!!.tilVehicleSpeed.suffixText = unit
        bind!!.tietVehicleSpeedInput.forceShowSuffix()
    }

    /**
     * vehicleSpeedKmh always holds the speed already multiplied by speedFactor.
     */
    data class ManualCalibrationData(
        val gear: Int,
        val engineSpeedRpm: Int,
        val vehicleSpeedKmh: Int
    )

    /**
     * The weak reference keeps the view from holding the fragment alive, and a click does nothing
     * once the fragment is gone.
     */
    private class GearClickListener(parent: PrepareManualCalibrationDataFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(v: View?) {
            parentRef.get()?.onGearClicked()
        }
    }

    private class EngineSpeedClickListener(parent: PrepareManualCalibrationDataFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(v: View?) {
            parentRef.get()?.onEngineSpeedClicked()
        }
    }

    private class VehicleSpeedWatcher(parent: PrepareManualCalibrationDataFragment) : SimpleTextWatcher() {
        private val parentRef = WeakReference(parent)
        override fun afterTextChanged(s: Editable?) {
            // Ignores edits that arrive after the fragment has been collected.
            val parent = parentRef.get() ?: return
            val callback = parent.parentFragment as? CalibrationDataCallback
            // Blank or whitespace-only input sends nothing, so the parent keeps its last value.
            val newCalibrationData = s?.toString()?.trim() ?: return
            if (newCalibrationData.isNotEmpty()) {
                val currentGear = parent.gear
                val currentEngineRpm = parent.engineSpeedRpm

                // With km/h selected, 60 becomes 60 × 1 = 60.
                if (currentGear != null && currentEngineRpm != null) {
                    // the entered speed is converted to km/h with the current unit factor
                    parent.calibrationData = ManualCalibrationData(
                        gear = currentGear,
                        engineSpeedRpm = currentEngineRpm,
                        vehicleSpeedKmh = (newCalibrationData.toInt() * parent.speedFactor).roundToInt()
                    )
                    callback?.onCalibrationDataChanged(LayoutFlow.of(parent.calibrationData))
                } else if (parent.calibrationData != null) {
                    callback?.onCalibrationDataChanged(LayoutFlow.of(parent.calibrationData!!))
                } else {
                    callback?.onCalibrationDataChanged(LayoutFlow.empty())
                }
            }
        }
    }

    /**
     * Sizes the three labels together with applyUniformTextSize once the layout has been measured.
     */
    private class ViewLayoutListener(parent: PrepareManualCalibrationDataFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)
       override fun onGlobalLayout() {
            parentRef.get()?.let { parent ->
                parent.bind?.let { layout ->
                    applyUniformTextSize(7, 11, layout.tvGear, layout.tvEngineSpeed, layout.tvVehicleSpeed)
                    // Removes itself after the first pass that finds a binding, so the sizing runs
                    // only once.
                    layout.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }
}

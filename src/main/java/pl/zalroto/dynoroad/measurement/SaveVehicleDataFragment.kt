/*
 * Collects or confirms the vehicle data that goes with a measurement or a manual entry, sends it
 * through VehicleInputViewModel, and then leads to the result screen or to one of several dialogs.
 * The companion factories pack the run, device, car model and car figures into the arguments.
 * onCreate reads them back, loads them into the activity-scoped view models and picks the `submit`
 * action that the save button starts once its show animation ends. onViewCreated binds view-model
 * streams to the views on the `screen` scheduler; when no car model was passed, it also wires a
 * brand → model → engine cascade of dropdowns whose text watchers feed typed text back to the view
 * models. Events that arrive while the fragment is not started are kept in `wantResult` and
 * `wantUnsynched` and replayed in onStart, and `measurementPair` must be set before
 * openResultFragment runs.
 */
package pl.zalroto.dynoroad.measurement

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlin.reflect.KFunction0
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.ParcelableHwModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.esp32.dialogs.OutOfMemoryFailureDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.MeasurementLossWarningDialogFragment
import pl.zalroto.dynoroad.offline.dialogs.MeasurementSavedAsUnsynchronizedDialogFragment
import pl.zalroto.dynoroad.utils.setVisibleAnimated
import pl.zalroto.dynoroad.view.ActionItem
import pl.zalroto.dynoroad.view.MenuEntry
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.TextItemAdapter
import pl.zalroto.dynoroad.view.ThumbnailItemAdapter
import unnamed.CarModel
import unnamed.CoreConfirmViewModel
import unnamed.HwModel as HwModelModel
import unnamed.InputViewModel
import unnamed.ItemSelectionViewModel
import unnamed.LoginDialogLauncher
import unnamed.LoginViewModel2
import unnamed.DynoReadResult.DynoReadSuccess as MeasureResponse
import unnamed.MeasurementInputViewModel
import unnamed.MeasurementLossWarningDialogShower
import unnamed.OutOfMemoryDialogs as OutOfMemoryDialogLauncher
import unnamed.ParcelableGetMeasure as ParcelableMeasure
import unnamed.ResultViewModel
import io.reactivex.rxjava3.core.Scheduler as RxScheduler
import unnamed.SaveVehicleDataBinding
import unnamed.SavedUnsynchronizedDialogLauncher
import unnamed.VehicleEngineModel as SelectableItem
import unnamed.VehicleBrandModel
import unnamed.VehicleInputViewModel
import unnamed.VehicleModelModel
import io.reactivex.rxjava3.kotlin.addTo
import unnamed.toCoreMeasure
import unnamed.toParcelableMeasure
import unnamed.hideKeyboard

/**
 * Listens for three dialog callbacks: onRetryRequested and onConfirmed both go back, while
 * onCancelled opens the result screen, but only when a car and normalization pair is already
 * stored.
 */
class SaveVehicleDataFragment : BaseFragment<SaveVehicleDataBinding>(), OutOfMemoryFailureDialogFragment.Callback2,
        MeasurementLossWarningDialogFragment.ConfirmListener, MeasurementSavedAsUnsynchronizedDialogFragment.Callback {

    /**
     * The argument keys are private, so only the three factories below fill the arguments;
     * onCreate, onViewCreated and the has/differs helpers read each key back.
     */
    companion object {

        /**
         * Whether this key is present splits the whole screen. With it, the brand, model, engine,
         * version and description fields are filled from the car model and disabled; without it,
         * the brand, model and engine fields become editable dropdowns.
         */
        private const val CAR_MODEL_KEY = "car_model_key"
        private const val CAR_MASS_IN_KG_KEY = "car_mass_kg_key"
        private const val CAR_TRANSMISSION_KEY = "car_transmission_key"
        private const val CAR_WHEEL_ASPECT_RATIO_KEY = "car_wheel_aspect_ratio_key"
        private const val CAR_WHEEL_RIM_DIAMETER_KEY = "car_wheel_rim_diameter_inches_key"
        private const val CAR_WHEEL_WIDTH_KEY = "car_wheel_width_mm_key"

        private const val GEAR_NO_KEY = "gear_no_key"
        private const val GEAR_RATIO_KEY = "gear_ratio_key"
        /**
         * Only the two measurement factories set this; onCreate passes it to applyMeasure, and it
         * is 0 when absent.
         */
        private const val MAX_SPEED_KEY = "max_speed_key"

        private const val SELECTED_DEVICE_KEY = "selected_device_key"
        /**
         * A run stored under this key selects the measurement branch in onCreate. The device under
         * SELECTED_DEVICE_KEY is then read with !!, which holds because both measurement factories
         * always store the two together.
         */
        private const val GET_MEASURE_KEY = "get_measure_key"
        private const val CAR_NAME_KEY = "car_name_key"
        private const val NORMALIZATION_KEY = "normalization_key"

        /**
         * Builds the screen for data entered without a run. No run, device or car model is stored,
         * so onCreate takes its non-measurement branch and sets submit to performAction.
         * MAX_SPEED_KEY and NORMALIZATION_KEY are not stored, so Bundle.getInt yields 0 for them,
         * and applyVehicleData receives normalization 0.
         */
        fun newInstanceForManualEntry(
            name: String?,
            mass: Int,
            transmission: Int,
            gearCount: Int,
            gearRatio: Float,
            wheelWidth: Int,
            wheelAspectRatio: Int,
            wheelRimDiameter: Float
        ): SaveVehicleDataFragment {
            return SaveVehicleDataFragment().apply {
                // The capacity of 8 matches the eight values put; it only sizes the bundle and
                // does not limit it.
                this.arguments = Bundle(8).apply {
                    this.putString(CAR_NAME_KEY, name)
                    this.putInt(CAR_MASS_IN_KG_KEY, mass)
                    this.putInt(CAR_TRANSMISSION_KEY, transmission)
                    this.putInt(GEAR_NO_KEY, gearCount)
                    this.putFloat(GEAR_RATIO_KEY, gearRatio)
                    this.putInt(CAR_WHEEL_ASPECT_RATIO_KEY, wheelAspectRatio)
                    this.putFloat(CAR_WHEEL_RIM_DIAMETER_KEY, wheelRimDiameter)
                    this.putInt(CAR_WHEEL_WIDTH_KEY, wheelWidth)
                }
            }
        }

        /**
         * Builds the screen after a run for a car given by name. The run and device are stored but
         * no car model, so onCreate calls applyCarArguments and sets submit to removeMeasure, and
         * the brand, model and engine fields stay editable.
         */
        fun newInstanceWithCarName(
            selectedDevice: HwModelModel,
            getMeasure: MeasureResponse,
            name: String?,
            mass: Int,
            transmission: Int,
            gearCount: Int,
            gearRatio: Float,
            maxSpeed: Int,
            wheelWidth: Int,
            wheelAspectRatio: Int,
            wheelRimDiameter: Float,
            normalization: Int
        ): SaveVehicleDataFragment {
            return SaveVehicleDataFragment().apply {
                this.arguments = Bundle(12).apply {
                    // The run and the device are converted to Parcelable forms so the bundle can
                    // hold them; onCreate turns them back with toCoreMeasure and toCore.
                    this.putParcelable(GET_MEASURE_KEY, getMeasure.toParcelableMeasure())
                    this.putString(CAR_NAME_KEY, name)
                    this.putParcelable(SELECTED_DEVICE_KEY, selectedDevice.asParcelable())
                    this.putInt(CAR_MASS_IN_KG_KEY, mass)
                    this.putInt(CAR_TRANSMISSION_KEY, transmission)
                    this.putInt(GEAR_NO_KEY, gearCount)
                    this.putFloat(GEAR_RATIO_KEY, gearRatio)
                    this.putInt(CAR_WHEEL_ASPECT_RATIO_KEY, wheelAspectRatio)
                    this.putFloat(CAR_WHEEL_RIM_DIAMETER_KEY, wheelRimDiameter)
                    this.putInt(CAR_WHEEL_WIDTH_KEY, wheelWidth)
                    this.putInt(MAX_SPEED_KEY, maxSpeed)
                    this.putInt(NORMALIZATION_KEY, normalization)
                }
            }
        }

        /**
         * Builds the screen after a run for a known car model. No name is stored. In onCreate,
         * carModelDiffersFromArgs compares the figures given here with the model's own and chooses
         * between applyCarData with dropSelectedMeasure and selectCar with requestAddition.
         */
        fun newInstanceWithCarModel(
            selectedDevice: HwModelModel,
            getMeasure: MeasureResponse,
            carModel: CarModel,
            mass: Int,
            gearNo: Int,
            gearRatio: Float,
            maxSpeed: Int,
            wheelWidth: Int,
            wheelAspectRatio: Int,
            wheelRimDiameter: Float,
            transmission: Int,
            normalization: Int
        ): SaveVehicleDataFragment {
            return SaveVehicleDataFragment().apply {
                this.arguments = Bundle(12).apply {
                    this.putParcelable(GET_MEASURE_KEY, getMeasure.toParcelableMeasure())
                    this.putParcelable(SELECTED_DEVICE_KEY, selectedDevice.asParcelable())
                    this.putParcelable(CAR_MODEL_KEY, carModel.asParcelable())
                    this.putInt(CAR_MASS_IN_KG_KEY, mass)
                    this.putInt(GEAR_NO_KEY, gearNo)
                    this.putFloat(GEAR_RATIO_KEY, gearRatio)
                    this.putInt(MAX_SPEED_KEY, maxSpeed)
                    this.putInt(CAR_WHEEL_ASPECT_RATIO_KEY, wheelAspectRatio)
                    this.putFloat(CAR_WHEEL_RIM_DIAMETER_KEY, wheelRimDiameter)
                    this.putInt(CAR_WHEEL_WIDTH_KEY, wheelWidth)
                    this.putInt(CAR_TRANSMISSION_KEY, transmission)
                    this.putInt(NORMALIZATION_KEY, normalization)
                }
            }
        }

    }

    /**
     * Scheduler on which every stream result is delivered before it touches views. It is exposed
     * as a plain field to be assigned from outside. onCreate and onViewCreated read it with !!, so
     * it must be set before onCreate; clearBindings sets it back to null.
     */
    @JvmField
    var screen: RxScheduler? = null

    /**
     * Each field watcher is kept so that the matching onXSelected method can detach it while
     * writing the chosen text and reattach it afterwards; onDestroyView drops all of them.
     */
    private var brandWatcher: SimpleTextWatcher? = null
    private var engineWatcher: SimpleTextWatcher? = null
    /**
     * Glide target of the logo load in flight. A new brand selection clears it first, and the
     * target resets this to null once the image is applied.
     */
    private var bitmapTarget: BrandImageTarget? = null
    /**
     * Car and normalization that openResultFragment reads with !!. It is filled from carSelection
     * or setCarAndPosition and cleared in onDestroy.
     */
    private var measurementPair: Pair<CarModel, Int>? = null
    /**
     * Latest id from the title stream; dropSelectedMeasure, requestAddition and removeMeasure do
     * nothing while it is null.
     */
    private var pendingName: String? = null
    private var modelWatcher: SimpleTextWatcher? = null
    /**
     * When true, onStart opens the result screen. It is set when onDone arrives before the
     * fragment is started, or through setPendingNavigation.
     */
    private var wantUnsynched = false
    private var versionWatcher: SimpleTextWatcher? = null
    private var nameWatcher: SimpleTextWatcher? = null
    /**
     * When true, onStart shows the unsynchronized-save dialog. It is set when onSkip arrives
     * before the fragment is started, or through setPendingSave.
     */
    private var wantResult = false
    /**
     * True after onDestroyView until onCreate runs again. A FieldTextWatcher copies it when built,
     * so watchers built for a recreated view skip their first change.
     */
    private var overridden = false
    private var descriptionWatcher: SimpleTextWatcher? = null

    /**
     * Each lazy view model is resolved on first use, which first happens in onCreate.
     * viewModelFactory is read with !!, so it must be set by then. All of them except
     * modelViewModel are scoped to the activity, so their state outlives this fragment, which is
     * why onDestroy empties their inputs.
     */
    private val vehicleViewModel: MeasurementInputViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(MeasurementInputViewModel::class.java)
    }

    private val brandViewModel: ItemSelectionViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(ItemSelectionViewModel::class.java)
    }

    /**
     * Scoped to this fragment, unlike the others, so its state ends with the fragment.
     */
    private val modelViewModel: ResultViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)
                .get(ResultViewModel::class.java)
    }

    private val engineViewModel: CoreConfirmViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(CoreConfirmViewModel::class.java)
    }

    private val dialogViewModel: LoginViewModel2 by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(LoginViewModel2::class.java)
    }

    private val vehicleInputViewModel: VehicleInputViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(VehicleInputViewModel::class.java)
    }

    private val inputViewModel: InputViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
                .get(InputViewModel::class.java)
    }

    /**
     * Decides what consumesBackPress returns. The default runs onBackPressed and returns true,
     * consuming the press. Once selectedCar emits, it is swapped for isBackPressConsumed, which
     * returns false. onDestroy sets it to null.
     */
    private var validation: (() -> Boolean)? = { this.onBackPressed() }

    // Runs once when the view is created, then replaced
    private var show: () -> Unit = { }

    // Action started when the save button finishes its visibility animation
    private var submit: KFunction0<Unit>? = this::noOp

    /**
     * Inflates without attaching to the container; the fragment machinery attaches the returned
     * view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SaveVehicleDataBinding {
        return SaveVehicleDataBinding.inflate(inflater, container, false)
    }

    /**
     * Runs once per fragment instance. It loads the arguments into the view models, chooses submit
     * and show, subscribes to events that must outlive the view, and finally resets inputs and
     * deferred flags. It handles three cases: a run with a car model, a run without a car model,
     * and no run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelable exists from API 33 on; older releases use the deprecated generic
        // form. The same split recurs wherever a parcelable argument is read.
        val carModelArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(CAR_MODEL_KEY, ParcelableCarModel::class.java)
        } else {
            this.requireArguments().getParcelable<ParcelableCarModel>(CAR_MODEL_KEY)
        }
        val carModel = carModelArgument?.toCore()
        // 0 when the key is absent, as with the manual-entry factory.
        val normalization = this.requireArguments().getInt(NORMALIZATION_KEY)
        // Kept as a lambda because only two of the three cases load these figures. The name
        // argument falls back to the car model's name, and the car model's transmission wins over
        // the stored one.
        val applyCarArguments = {
            this.vehicleInputViewModel.applyVehicleData(
                this.requireArguments().getString(CAR_NAME_KEY) ?: carModel?.name,
                this.requireArguments().getInt(CAR_MASS_IN_KG_KEY),
                this.requireArguments().getInt(GEAR_NO_KEY),
                this.requireArguments().getFloat(GEAR_RATIO_KEY),
                carModel?.transmission ?: this.requireArguments().getInt(CAR_TRANSMISSION_KEY),
                this.requireArguments().getInt(CAR_WHEEL_ASPECT_RATIO_KEY),
                this.requireArguments().getFloat(CAR_WHEEL_RIM_DIAMETER_KEY),
                this.requireArguments().getInt(CAR_WHEEL_WIDTH_KEY),
                normalization
            )
        }
        // Measurement case: the device and run are read with !!, relying on the measurement
        // factories storing both.
        if (this.hasMeasureArgument()) {
            val deviceArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.requireArguments().getParcelable(SELECTED_DEVICE_KEY, ParcelableHwModel::class.java)
            } else {
                this.requireArguments().getParcelable<ParcelableHwModel>(SELECTED_DEVICE_KEY)
            }
            val device = deviceArgument!!.toCore()
            val measureArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.requireArguments().getParcelable(GET_MEASURE_KEY, ParcelableMeasure::class.java)
            } else {
                this.requireArguments().getParcelable<ParcelableMeasure>(GET_MEASURE_KEY)
            }
            // Loads the device, the run and the maximum speed into the view model before the car
            // data of the chosen sub-case.
            this.vehicleInputViewModel.applyMeasure(
                device,
                measureArgument!!.toCoreMeasure(),
                this.requireArguments().getInt(MAX_SPEED_KEY)
            )
            // Picks the save action by sub-case. With a car model whose figures all match (say
            // massKg 1200 and a mass argument of 1200), selectCar is used and submit is
            // requestAddition. If any figure differs (a mass argument of 1250), applyCarData loads
            // the given figures and submit is dropSelectedMeasure. Without a car model, the stored
            // figures are loaded and submit is removeMeasure.
            this.submit = if (this.hasCarModelArgument()) {
                if (this.carModelDiffersFromArgs()) {
                    this.vehicleInputViewModel.applyCarData(
                        carModel!!,
                        this.requireArguments().getInt(CAR_MASS_IN_KG_KEY),
                        this.requireArguments().getInt(GEAR_NO_KEY),
                        this.requireArguments().getFloat(GEAR_RATIO_KEY),
                        this.requireArguments().getInt(CAR_TRANSMISSION_KEY),
                        this.requireArguments().getInt(CAR_WHEEL_ASPECT_RATIO_KEY),
                        this.requireArguments().getFloat(CAR_WHEEL_RIM_DIAMETER_KEY),
                        this.requireArguments().getInt(CAR_WHEEL_WIDTH_KEY),
                        normalization
                    )
                    this::dropSelectedMeasure
                } else {
                    this.vehicleInputViewModel.selectCar(carModel!!, normalization)
                    this::requestAddition
                }
            } else {
                applyCarArguments()
                this::removeMeasure
            }
            // After a run, the keyboard is hidden once, when the view first appears.
            this.show = { this.hideKeyboard() }
        } else {
            // Manual case: the figures are loaded, requestCancel is sent, and submit is set to
            // performAction, which starts a measurement.
            applyCarArguments()
            this.vehicleInputViewModel.requestCancel()
            this.submit = this::performAction
            this.show = { }
        }
        this.vehicleInputViewModel.requestBack()
        // Subscribed with no handler. It sits in disposables rather than viewDisposables, so it
        // follows the fragment and not its view, like the two subscriptions below.
        this.engineViewModel.confirmEvent
            .observeOn(this.screen!!)
            .subscribe()
            .addTo(this.disposables)
        // The login dialog this screen opens was cancelled (its back key): the stored device's
        // one-shot answer (errorEvents) would close the screen and stop the run's download at once.
        this.dialogViewModel.successEvents
            .observeOn(this.screen!!)
            .subscribe {
                // Shows a long toast from a string resource, then calls navigateBack wrapped in
                // runSafely.
                Toast.makeText(this.requireContext(), 2131951974, Toast.LENGTH_LONG).show()
                this.runSafely { this.navigateBack() }
            }
            .addTo(this.disposables)
        // When a car is chosen, back presses stop being consumed (validation now returns false)
        // before goBackSeveral(3) is called.
        this.vehicleInputViewModel.selectedCar
            .observeOn(this.screen!!)
            .subscribe {
                this.validation = { this.isBackPressConsumed() }
                this.goBackSeveral(3)
            }
            .addTo(this.disposables)
        // Runs after the subscriptions on every onCreate. Watchers built afterwards react from
        // their first change, the inputs of the activity-scoped view models start empty, and no
        // deferred dialog or navigation is left over from an earlier instance.
        this.overridden = false
        this.vehicleInputViewModel.requestSave()
        this.vehicleViewModel.submitInput("")
        this.inputViewModel.submitInput("")
        this.inputViewModel.submitSecondInput("")
        this.wantUnsynched = false
        this.wantResult = false
    }

    /**
     * Rebuilds all view bindings each time the view is created; subscriptions go to
     * viewDisposables, so they follow the view. The car model is read from the arguments again
     * rather than kept from onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val carModelArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(CAR_MODEL_KEY, ParcelableCarModel::class.java)
        } else {
            this.requireArguments().getParcelable<ParcelableCarModel>(CAR_MODEL_KEY)
        }
        val carModel = carModelArgument?.toCore()
        // No car model means the brand, model and engine fields are editable dropdowns; otherwise
        // they are filled from the model and disabled.
        val isNewCar = carModel == null
        // CHANGING lets both containers animate when a child's size or visibility change resizes
        // them, not only when children are added or removed.
        this.binding!!.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        this.binding!!.formLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // The listeners in this file hold the fragment through a WeakReference, so a listener left
        // on a view does not keep the fragment alive.
        this.binding!!.backButton.root.setOnClickListener(BackClickListener(this))
        this.binding!!.saveButton.saveButtonText.text = this.getString(R.string.change_vehicle_info)
        // Any onBack event closes the screen through navigateBack.
        this.vehicleInputViewModel.onBack
            .observeOn(this.screen!!)
            .subscribe { this.navigateBack() }
            .addTo(this.viewDisposables)
        // The three dropdown fields follow one pattern with one view model each: brands from
        // vehicleViewModel, models from inputViewModel, engines from brandViewModel. The first
        // event dismisses the dropdown and hides the progress, the second shows the progress, the
        // item list builds a new adapter and opens the dropdown, and the third hides the progress.
        if (isNewCar) {
            this.vehicleViewModel.firstEvent
                .observeOn(this.screen!!)
                .subscribe {
                    this.binding!!.brandInput.dismissDropDown()
                    this.binding!!.brandProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.vehicleViewModel.secondEvent
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.brandProgress.show() }
                .addTo(this.viewDisposables)
            // List items are built on `scheduler` and then shown on `screen`. Each entry is
            // flagged first or last by position: for three brands, index 0 is first, index 2 is
            // last and index 1 is neither; a single brand is both. Clicking an entry calls
            // onBrandSelected with its brand.
            this.vehicleViewModel.itemsState
                .observeOn(this.scheduler!!)
                .map { brandModels ->
                    brandModels.mapIndexed { index, brand ->
                        MenuEntry(brand.name, brand.logoUrl, index == 0, index == brandModels.lastIndex) {
                            this.onBrandSelected(brand)
                        }
                    }
                }
                .observeOn(this.screen!!)
                .subscribe { brands ->
                    val brandInput = this.binding!!.brandInput
                    // Each emission brings a fresh adapter that replaces the previous list, and
                    // the dropdown opens at once.
                    val adapter = ThumbnailItemAdapter(this.requireContext(), brands)
                    adapter.notifyDataSetChanged()
                    brandInput.setAdapter(adapter)
                    brandInput.showDropDown()
                    this.binding!!.brandProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.vehicleViewModel.thirdEvent
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.brandProgress.hide() }
                .addTo(this.viewDisposables)
            this.inputViewModel.onClear
                .observeOn(this.screen!!)
                .subscribe {
                    this.binding!!.modelInput.dismissDropDown()
                    this.binding!!.modelProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.inputViewModel.onConfirm
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.modelProgress.show() }
                .addTo(this.viewDisposables)
            // Model entries carry only the name, with the same first/last flags; clicking one
            // calls onModelSelected.
            this.inputViewModel.suggestions
                .observeOn(this.scheduler!!)
                .map { modelModels ->
                    modelModels.mapIndexed { index, model ->
                        ActionItem(model.name, index == 0, index == modelModels.lastIndex) {
                            this.onModelSelected(model)
                        }
                    }
                }
                .observeOn(this.screen!!)
                .subscribe { models ->
                    val modelInput = this.binding!!.modelInput
                    val adapter = TextItemAdapter(this.requireContext(), models)
                    adapter.notifyDataSetChanged()
                    modelInput.setAdapter(adapter)
                    modelInput.showDropDown()
                    this.binding!!.modelProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.inputViewModel.onReset
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.modelProgress.hide() }
                .addTo(this.viewDisposables)
            this.brandViewModel.firstEvent
                .observeOn(this.screen!!)
                .subscribe {
                    this.binding!!.engineInput.dismissDropDown()
                    this.binding!!.engineProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.brandViewModel.secondEvent
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.engineProgress.show() }
                .addTo(this.viewDisposables)
            // Engine entries come from brandViewModel and show fullName; clicking one calls
            // onEngineSelected.
            this.brandViewModel.itemsState
                .observeOn(this.scheduler!!)
                .map { engineModels ->
                    engineModels.mapIndexed { index, engine ->
                        ActionItem(engine.fullName, index == 0, index == engineModels.lastIndex) {
                            this.onEngineSelected(engine)
                        }
                    }
                }
                .observeOn(this.screen!!)
                .subscribe { engines ->
                    val engineInput = this.binding!!.engineInput
                    val adapter = TextItemAdapter(this.requireContext(), engines)
                    adapter.notifyDataSetChanged()
                    engineInput.setAdapter(adapter)
                    engineInput.showDropDown()
                    this.binding!!.engineProgress.hide()
                }
                .addTo(this.viewDisposables)
            this.brandViewModel.thirdEvent
                .observeOn(this.screen!!)
                .subscribe { this.binding!!.engineProgress.hide() }
                .addTo(this.viewDisposables)

            // Typing a brand sends the trimmed text to four view models and empties everything
            // below it: the model and engine inputs in the view models, the model and engine
            // fields on screen, and the brand logo. Clearing those two fields also runs their own
            // watchers, which send empty strings again.
            val brandInput = this.binding!!.brandInput
            val brandWatcher = FieldTextWatcher(this) { input ->
                this.vehicleInputViewModel.setTireSizeSecond(input)
                this.vehicleViewModel.submitInput(input)
                this.inputViewModel.submitInput(input)
                this.brandViewModel.submitInput(input)
                this.vehicleInputViewModel.setTireSizeThird("")
                this.inputViewModel.submitSecondInput("")
                this.vehicleInputViewModel.setVehicleWeight("")
                this.brandViewModel.submitSearch("")
                val binding = this.binding
                if (binding != null) {
                    binding.modelInput.text.clear()
                    binding.engineInput.text.clear()
                }
                this.clearBrandIcon()
            }
            this.brandWatcher = brandWatcher
            brandInput.addTextChangedListener(brandWatcher)
            // One listener serves the model and engine fields and their layouts. It swallows
            // touches while the brand field is blank, so the lower fields cannot be used before a
            // brand is typed.
            val touchListener = ClearOnTouchListener(this)
            this.binding!!.modelLayout.setOnTouchListener(touchListener)
            val modelInput = this.binding!!.modelInput
            // Model text goes to vehicleInputViewModel and inputViewModel; unlike the brand
            // watcher, it clears nothing below it.
            val modelWatcher = FieldTextWatcher(this) { input ->
                this.vehicleInputViewModel.setTireSizeThird(input)
                this.inputViewModel.submitSecondInput(input)
            }
            this.modelWatcher = modelWatcher
            modelInput.addTextChangedListener(modelWatcher)
            modelInput.setOnTouchListener(touchListener)
            this.binding!!.engineLayout.setOnTouchListener(touchListener)
            val engineInput = this.binding!!.engineInput
            // Engine text goes to setVehicleWeight and to brandViewModel.submitSearch.
            val engineWatcher = FieldTextWatcher(this) { input ->
                this.vehicleInputViewModel.setVehicleWeight(input)
                this.brandViewModel.submitSearch(input)
            }
            this.engineWatcher = engineWatcher
            engineInput.addTextChangedListener(engineWatcher)
            engineInput.setOnTouchListener(touchListener)
            val versionInput = this.binding!!.versionInput
            // The version and description fields each feed one setter of vehicleInputViewModel and
            // have no dropdown.
            val versionWatcher = FieldTextWatcher(this) { input ->
                this.vehicleInputViewModel.setAdjustedInput(input)
            }
            this.versionWatcher = versionWatcher
            versionInput.addTextChangedListener(versionWatcher)
            val descriptionInput = this.binding!!.descriptionInput
            val descriptionWatcher = FieldTextWatcher(this) { input ->
                this.vehicleInputViewModel.setTireSizeFirst(input)
            }
            this.descriptionWatcher = descriptionWatcher
            descriptionInput.addTextChangedListener(descriptionWatcher)
        }
        // The save button shows or hides with an animation as enabled changes. The submit action
        // chosen in onCreate is handed over so that it runs when the animation ends.
        this.vehicleInputViewModel.enabled
            .observeOn(this.screen!!)
            .subscribe { visible ->
                this.binding!!.saveButton.root.setVisibleAnimated(visible, this.submit)
            }
            .addTo(this.viewDisposables)
        // The Int carried by this stream drives both the progress text and the progress bar.
        this.vehicleInputViewModel.textColor
            .observeOn(this.screen!!)
            .subscribe { progress -> this.updateProgress(progress) }
            .addTo(this.viewDisposables)
        // The id is kept for the three submit actions and passed to modelViewModel.selectResult.
        this.vehicleInputViewModel.title
            .observeOn(this.screen!!)
            .subscribe { pendingResultId ->
                this.pendingName = pendingResultId
                this.modelViewModel.selectResult(pendingResultId)
            }
            .addTo(this.viewDisposables)
        // Any failure hides the loading layout. A busy result opens the out-of-memory dialog;
        // otherwise a raw message, if present, is shown as a long toast; with neither, only the
        // loading layout is hidden.
        this.vehicleInputViewModel.vehicleSpecs
            .observeOn(this.screen!!)
            .subscribe { failure ->
                this.binding!!.loadingLayout.visibility = View.GONE
                if (failure.isBusy()) {
                    OutOfMemoryDialogLauncher.show(this.childFragmentManager)
                } else if (failure.rawErrorMessage != null) {
                    Toast.makeText(this.requireContext(), failure.rawErrorMessage, Toast.LENGTH_LONG).show()
                }
            }
            .addTo(this.viewDisposables)
        // When ready, the loading layout is replaced by the pending-result layout; resultText
        // later hides that layout again.
        this.modelViewModel.readyEvent
            .observeOn(this.screen!!)
            .subscribe {
                this.binding!!.loadingLayout.visibility = View.GONE
                this.binding!!.pendingResultLayout.visibility = View.VISIBLE
            }
            .addTo(this.viewDisposables)
        this.modelViewModel.resultText
            .observeOn(this.screen!!)
            .subscribe { this.binding!!.pendingResultLayout.visibility = View.GONE }
            .addTo(this.viewDisposables)
        // showLoginDialog also checks started itself before opening the dialog.
        this.vehicleInputViewModel.onSave
            .observeOn(this.screen!!)
            .subscribe { this.runWhenResumed { this.showLoginDialog() } }
            .addTo(this.viewDisposables)
        // Cancel only resets the view model.
        this.vehicleInputViewModel.onCancel
            .observeOn(this.screen!!)
            .subscribe { this.vehicleInputViewModel.requestReset() }
            .addTo(this.viewDisposables)
        // Retry resets the view model first, then shows the measurement-loss warning dialog.
        this.vehicleInputViewModel.onRetry
            .observeOn(this.screen!!)
            .subscribe {
                this.vehicleInputViewModel.requestReset()
                MeasurementLossWarningDialogShower.showMeasurementLossWarning(this.childFragmentManager)
            }
            .addTo(this.viewDisposables)
        // Done opens the result screen at once if the fragment is started; otherwise it sets
        // wantUnsynched so that onStart does it.
        this.vehicleInputViewModel.onDone
            .observeOn(this.screen!!)
            .subscribe {
                this.runWhenResumed {
                    if (this.started) this.openResultFragment() else this.wantUnsynched = true
                }
            }
            .addTo(this.viewDisposables)
        // Skip shows the unsynchronized-save dialog at once if the fragment is started; otherwise
        // it sets wantResult so that onStart shows it.
        this.vehicleInputViewModel.onSkip
            .observeOn(this.screen!!)
            .subscribe {
                this.runWhenResumed {
                    if (this.started) {
                        SavedUnsynchronizedDialogLauncher.show(this.childFragmentManager)
                    } else {
                        this.wantResult = true
                    }
                }
            }
            .addTo(this.viewDisposables)
        // The pair is stored before branching because openResultFragment reads it, here or later
        // from onCancelled. A synced save opens the result; an unsynced one shows the
        // unsynchronized-save dialog instead.
        this.vehicleInputViewModel.carSelection
            .observeOn(this.screen!!)
            .subscribe { (car, normalization, synced) ->
                this.runWhenResumed {
                    this.measurementPair = car to normalization
                    if (synced) {
                        this.openResultFragment()
                    } else {
                        SavedUnsynchronizedDialogLauncher.show(this.childFragmentManager)
                    }
                }
            }
            .addTo(this.viewDisposables)
        // The emitted Int is passed straight to setVisibility, so it must be one of View's
        // visibility constants.
        this.vehicleInputViewModel.visibility
            .observeOn(this.screen!!)
            .subscribe(this.binding!!.tvSkip::setVisibility)
            .addTo(this.viewDisposables)
        // A reset shows the loading layout again.
        this.vehicleInputViewModel.onReset
            .observeOn(this.screen!!)
            .subscribe { this.runWhenResumed { this.showLoadingLayout() } }
            .addTo(this.viewDisposables)
        this.vehicleInputViewModel.onClear
            .observeOn(this.screen!!)
            .subscribe { this.runWhenResumed { this.hideKeyboard() } }
            .addTo(this.viewDisposables)
        // Skip runs requestAddition, the same action used as submit for an unchanged car model.
        this.binding!!.tvSkip.setOnClickListener(SkipClickListener(this))
        val nameInput = this.binding!!.nameInput
        // The name field is watched in every case, unlike the dropdown fields.
        val nameWatcher = TextSizeWatcher(this)
        this.nameWatcher = nameWatcher
        nameInput.addTextChangedListener(nameWatcher)
        val brandInput = this.binding!!.brandInput
        // New car: only a dropdown background is set. Known car: the field is disabled and shows
        // the model's brand name.
        if (isNewCar) {
            brandInput.setDropDownBackgroundResource(2131231060)
        } else {
            brandInput.isEnabled = false
            brandInput.setText(carModel!!.brandName)
        }
        val modelInput = this.binding!!.modelInput
        // No watcher is attached in the known-car case, so setText alone would not reach the view
        // model. The model and engine names are therefore also set directly, with null turned into
        // an empty string.
        if (isNewCar) {
            modelInput.setDropDownBackgroundResource(2131231060)
        } else {
            modelInput.isEnabled = false
            modelInput.setText(carModel!!.modelName)
            this.vehicleInputViewModel.setTireSizeThird(carModel.modelName ?: "")
        }
        val engineInput = this.binding!!.engineInput
        if (isNewCar) {
            engineInput.setDropDownBackgroundResource(2131231060)
        } else {
            engineInput.isEnabled = false
            engineInput.setText(carModel!!.engineName)
            this.vehicleInputViewModel.setVehicleWeight(carModel.engineName ?: "")
        }
        // The VIN and registration number are shown read-only; unlike model and engine, they are
        // not sent to the view model here.
        if (!isNewCar) {
            val versionInput = this.binding!!.versionInput
            versionInput.isEnabled = false
            versionInput.setText(carModel!!.vin)
            val descriptionInput = this.binding!!.descriptionInput
            descriptionInput.isEnabled = false
            descriptionInput.setText(carModel.registrationNumber)
        }
        // The one-shot action runs now and is replaced by a no-op, so a view recreated later does
        // not hide the keyboard again.
        this.show()
        this.show = { }
    }

    /**
     * Locks the drawer while started and replays at most one deferred action. wantResult wins if
     * both flags are set, and the other flag stays for a later onStart.
     */
    override fun onStart() {
        super.onStart()
        this.lockDrawer()
        if (this.wantResult) {
            SavedUnsynchronizedDialogLauncher.show(this.childFragmentManager)
            this.wantResult = false
        } else if (this.wantUnsynched) {
            this.openResultFragment()
            this.wantUnsynched = false
        }
    }

    /**
     * Goes back through runSafely; onConfirmed does the same.
     */
    override fun onRetryRequested() {
        this.runSafely { this.navigateBack() }
    }

    /**
     * With no stored car and normalization nothing happens, since openResultFragment reads the
     * pair with !!.
     */
    override fun onCancelled() {
        this.runSafely {
            if (this.measurementPair != null) {
                this.openResultFragment()
            }
        }
    }

    override fun onConfirmed() {
        this.runSafely { this.navigateBack() }
    }

    /**
     * Unlocks the drawer before super, mirroring the lock in onStart.
     */
    override fun onStop() {
        this.unlockDrawer()
        super.onStop()
    }

    /**
     * validation is read with !!, so this holds only until onDestroy sets it to null.
     */
    override fun consumesBackPress(): Boolean {
        return this.validation!!.invoke()
    }

    /**
     * Drops the scheduler before the base class clears the rest.
     */
    override fun clearBindings() {
        this.screen = null
        super.clearBindings()
    }

    /**
     * Detaches the view's listeners and drops the watcher references. Setting overridden means the
     * watchers built in the next onViewCreated skip their first change, which is the text the
     * views restore.
     */
    override fun onDestroyView() {
        this.binding?.backButton?.root?.setOnClickListener(null)
        this.binding?.tvSkip?.setOnClickListener(null)
        this.binding?.modelLayout?.setOnTouchListener(null)
        this.binding?.modelInput?.setOnClickListener(null)
        this.binding?.engineLayout?.setOnTouchListener(null)
        this.binding?.engineInput?.setOnClickListener(null)
        this.binding?.saveButton?.saveButtonText?.setOnClickListener(null)
        this.brandWatcher = null
        this.engineWatcher = null
        this.modelWatcher = null
        this.versionWatcher = null
        this.nameWatcher = null
        this.descriptionWatcher = null
        this.overridden = true
        super.onDestroyView()
    }

    /**
     * Empties the inputs of the activity-scoped view models, which outlive this fragment, and
     * drops the stored pair, the back-press check and the submit action.
     */
    override fun onDestroy() {
        this.measurementPair = null
        this.validation = null
        this.submit = null
        this.vehicleInputViewModel.requestSave()
        this.vehicleInputViewModel.requestReset()
        this.vehicleInputViewModel.setTireSizeSecond("")
        this.vehicleViewModel.submitInput("")
        this.inputViewModel.submitInput("")
        this.brandViewModel.submitInput("")
        this.inputViewModel.submitSecondInput("")
        this.brandViewModel.submitSearch("")
        super.onDestroy()
    }

    /**
     * Removes every compound drawable from the brand field, which is where the logo sits.
     */
    private fun clearBrandIcon(): Unit? {
        return this.binding?.brandInput?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Applies a brand chosen in the dropdown. The brand watcher is removed around setText, so
     * writing the name does not count as typing; brandWatcher is read with !!, which holds because
     * entries are only built in the new-car case where it is set. The model and engine fields are
     * then emptied, which runs their watchers, and the brand id goes to inputViewModel and
     * brandViewModel.
     */
    internal fun onBrandSelected(brand: VehicleBrandModel) {
        val brandInput = this.binding?.brandInput
        if (brandInput != null) {
            brandInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            brandInput.removeTextChangedListener(this.brandWatcher!!)
            brandInput.setText(brand.name)
            brandInput.addTextChangedListener(this.brandWatcher!!)
        }
        this.dismissBrandDropDown()
        val logoUrl = brand.logoUrl
        if (logoUrl != null) {
            val context = this.context
            if (context != null) {
                val previousTarget = this.bitmapTarget
                // Clearing the earlier target cancels its load, so a slow logo for a previous
                // brand cannot replace the new one.
                if (previousTarget != null) {
                    Glide.with(context).clear(previousTarget)
                }
                // The new target is stored before loading starts, so the next selection can clear
                // it.
                Glide.with(context).asBitmap().load(logoUrl)
                    .into(BrandImageTarget(this).also { this.bitmapTarget = it })
            }
        }
        val modelInput = this.binding?.modelInput
        if (modelInput != null) {
            modelInput.requestFocus()
            modelInput.text?.clear()
        }
        this.binding?.engineInput?.text?.clear()
        this.vehicleInputViewModel.setBrand(brand)
        this.inputViewModel.selectIndex(brand.brandId)
        this.brandViewModel.selectItem(brand.brandId)
        this.vehicleInputViewModel.setTireSizeThird("")
        this.inputViewModel.submitSecondInput("")
        this.vehicleInputViewModel.setVehicleWeight("")
        this.brandViewModel.submitSearch("")
    }

    /**
     * Same pattern for a chosen model: the watcher is off around setText, the dropdown is closed,
     * the engine field is emptied and focused, and the model is passed on.
     */
    internal fun onModelSelected(model: VehicleModelModel) {
        val modelInput = this.binding?.modelInput
        if (modelInput != null) {
            modelInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            modelInput.removeTextChangedListener(this.modelWatcher!!)
            modelInput.setText(model.name)
            modelInput.addTextChangedListener(this.modelWatcher!!)
        }
        this.dismissModelDropDown()
        val engineInput = this.binding?.engineInput
        if (engineInput != null) {
            engineInput.requestFocus()
            engineInput.text?.clear()
        }
        this.vehicleInputViewModel.setModel(model)
    }

    /**
     * Writes the engine name without running the engine watcher, moves focus to the version field
     * and passes the engine on.
     */
    internal fun onEngineSelected(target: SelectableItem) {
        val engineInput = this.binding?.engineInput
        if (engineInput != null) {
            engineInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            engineInput.removeTextChangedListener(this.engineWatcher!!)
            engineInput.setText(target.fullName)
            engineInput.addTextChangedListener(this.engineWatcher!!)
        }
        this.binding?.versionInput?.requestFocus()
        this.dismissEngineDropDown()
        this.vehicleInputViewModel.setEngine(target)
    }

    internal fun dismissBrandDropDown(): Unit? {
        return this.binding?.brandInput?.dismissDropDown()
    }

    private fun dismissModelDropDown(): Unit? {
        return this.binding?.modelInput?.dismissDropDown()
    }

    private fun dismissEngineDropDown(): Unit? {
        return this.binding?.engineInput?.dismissDropDown()
    }

    private fun onSkipClicked() {
        this.requestAddition()
    }

    /**
     * Submit action for manual entry: starts a measurement.
     */
    internal fun performAction() {
        this.hideBigBlockingProgressBar()
        this.vehicleInputViewModel.startMeasure()
    }

    /**
     * Submit action when the car model's figures were changed; it acts on the stored id.
     */
    internal fun dropSelectedMeasure() {
        val name = this.pendingName
        if (name != null) {
            this.hideBigBlockingProgressBar()
            this.vehicleInputViewModel.removeResult(name)
        }
    }

    /**
     * Submit action for an unchanged car model; the Skip text also runs it.
     */
    internal fun requestAddition() {
        val name = this.pendingName
        if (name != null) {
            this.hideBigBlockingProgressBar()
            this.vehicleInputViewModel.cancelResult(name)
        }
    }

    /**
     * Submit action after a run without a car model.
     */
    internal fun removeMeasure() {
        val name = this.pendingName
        if (name != null) {
            this.hideBigBlockingProgressBar()
            this.vehicleInputViewModel.fetchResult(name)
        }
    }

    /**
     * For progress 42, the bar is set to 42 and the text is built from values_progress with 42 as
     * its argument.
     */
    private fun updateProgress(progress: Int) {
        this.binding?.progressText?.text = this.resources.getString(R.string.values_progress, progress)
        this.binding?.progressBar?.progress = progress
    }

    private fun showLoadingLayout() {
        this.binding?.loadingLayout?.visibility = View.VISIBLE
    }

    /**
     * True when a run was stored, as the two measurement factories do.
     */
    private fun hasMeasureArgument(): Boolean {
        val measureArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(GET_MEASURE_KEY, ParcelableMeasure::class.java)
        } else {
            this.requireArguments().getParcelable<ParcelableMeasure>(GET_MEASURE_KEY)
        }
        return measureArgument != null
    }

    /**
     * True only for arguments built by newInstanceWithCarModel.
     */
    private fun hasCarModelArgument(): Boolean {
        val carModelArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(CAR_MODEL_KEY, ParcelableCarModel::class.java)
        } else {
            this.requireArguments().getParcelable<ParcelableCarModel>(CAR_MODEL_KEY)
        }
        return carModelArgument != null
    }

    // True when the entered car data differs from the data of the selected car model
    private fun carModelDiffersFromArgs(): Boolean {
        val carModelArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(CAR_MODEL_KEY, ParcelableCarModel::class.java)
        } else {
            this.requireArguments().getParcelable<ParcelableCarModel>(CAR_MODEL_KEY)
        }
        val carModel = carModelArgument?.toCore()
        val mass = this.requireArguments().getInt(CAR_MASS_IN_KG_KEY)
        val transmission = this.requireArguments().getInt(CAR_TRANSMISSION_KEY)
        val wheelWidth = this.requireArguments().getInt(CAR_WHEEL_WIDTH_KEY)
        val wheelAspectRatio = this.requireArguments().getInt(CAR_WHEEL_ASPECT_RATIO_KEY)
        val wheelRimDiameter = this.requireArguments().getFloat(CAR_WHEEL_RIM_DIAMETER_KEY)
        // Each model value falls back to the argument when the car model or that value is null, so
        // with no car model nothing differs and the result is false. For example, a model rim of
        // 17.0 against an argument of 18.0 gives true; the floats are compared exactly.
        val modelMass = carModel?.massKg ?: mass
        val massChanged = mass != modelMass
        val modelTransmission = carModel?.transmission ?: transmission
        val transmissionChanged = transmission != modelTransmission
        val modelWheelWidth = carModel?.wheelWidthMm ?: wheelWidth
        val wheelWidthChanged = wheelWidth != modelWheelWidth
        val modelWheelAspectRatio = carModel?.wheelAspectRatio ?: wheelAspectRatio
        val wheelAspectRatioChanged = wheelAspectRatio != modelWheelAspectRatio
        val modelWheelRimDiameter = carModel?.wheelRimDiameterInches ?: wheelRimDiameter
        return massChanged || transmissionChanged || wheelWidthChanged || wheelAspectRatioChanged ||
                wheelRimDiameter != modelWheelRimDiameter
    }

    /**
     * Returns true in every case, so a back press routed through the default validation is
     * consumed here and turned into requestNext.
     */
    internal fun onBackPressed(): Boolean {
        this.hideBigBlockingProgressBar()
        this.vehicleInputViewModel.requestNext()
        return true
    }

    /**
     * Opens the login dialog only while started.
     */
    private fun showLoginDialog() {
        if (this.started) {
            LoginDialogLauncher.show(this.childFragmentManager)
        }
    }

    // For SaveAndNavigateAction: stores the saved car and normalization, tells whether the screen
    // is started (dialogs can be shown now), and defers the unsynchronized dialog (pending save)
    // or the result screen (pending navigation) to onStart.
    internal fun setCarAndPosition(pair: Pair<CarModel, Int>) {
        this.measurementPair = pair
    }

    /**
     * Returns started.
     */
    internal fun isOnline(): Boolean = this.started

    /**
     * Sets the flag that makes onStart show the unsynchronized-save dialog.
     */
    internal fun setPendingSave(pending: Boolean) {
        this.wantResult = pending
    }

    /**
     * Sets the flag that makes onStart open the result screen.
     */
    internal fun setPendingNavigation(pending: Boolean) {
        this.wantUnsynched = pending
    }

    /**
     * Needs measurementPair, which is read with !!. This screen is popped first, then the result
     * screen is shown under the tag measurement_result_start.
     */
    fun openResultFragment() {
        // The result takes this screen's place, so back and "repeat measurement" lead to the run screen.
        this.parentFragmentManager.popBackStack()
        this.proceedWithFragment(
            MeasurementResultFragment.newInstance(this.measurementPair!!.first, this.measurementPair!!.second),
            "measurement_result_start"
        )
    }

    /**
     * Initial submit value; onCreate replaces it in every branch.
     */
    internal fun noOp() {
    }

    /**
     * Back handler once a car is chosen: it never consumes the press.
     */
    internal fun isBackPressConsumed(): Boolean {
        return false
    }

    fun getLogTag(): String {
        return "SaveVehicleDataFragment"
    }

    /**
     * Returns the class name as a string, the same text as getLogTag.
     */
    override val messageRes: String get() {
        return "SaveVehicleDataFragment"
    }

    /**
     * If the fragment is gone, the click is ignored.
     */
    private class BackClickListener(parent: SaveVehicleDataFragment) : View.OnClickListener {
        private val ref: WeakReference<SaveVehicleDataFragment> = WeakReference(parent)

        override fun onClick(clickedView: View?) {
            val fragment = this.ref.get()
            if (fragment != null) {
                fragment.onBackPressed()
            }
        }
    }

    /**
     * Puts the loaded logo at the start of the brand field, scaled to the text height with its
     * aspect ratio kept: a 200×100 bitmap with 48 px text gives 96×48. Without a view the image is
     * not used, but the stored target is still reset.
     */
    private class BrandImageTarget(parent: SaveVehicleDataFragment) : CustomTarget<Bitmap>() {
        private val ref: WeakReference<SaveVehicleDataFragment> = WeakReference(parent)

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val fragment = this.ref.get()
            if (fragment != null) {
                val binding = fragment.binding
                if (binding != null) {
                    val drawable = BitmapDrawable(fragment.resources, resource)
                    val textSize = binding.brandInput.textSize
                    drawable.setBounds(
                        0,
                        0,
                        (drawable.intrinsicWidth * textSize / drawable.intrinsicHeight).roundToInt(),
                        textSize.roundToInt()
                    )
                    binding.brandInput.setCompoundDrawables(drawable, null, null, null)
                }
                fragment.bitmapTarget = null
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    // Ignores the first change after the view was recreated, when the restored text is set again
    private class FieldTextWatcher(
        parent: SaveVehicleDataFragment,
        mChangeListener: (String) -> Unit
    ) : SimpleTextWatcher() {
        private val transform: (String) -> Unit = mChangeListener
        /**
         * Starts from the fragment's overridden flag as it was when this watcher was built.
         */
        private var main: Boolean = parent.overridden

        /**
         * Forwards the trimmed text, so "  A4 " arrives as "A4". When main is set, the first
         * change only clears it, and every later change is forwarded.
         */
        override fun afterTextChanged(editTextContent: Editable?) {
            if (!this.main) {
                this.transform(editTextContent.toString().trim())
            } else {
                this.main = false
            }
        }
    }

    // Consumes touches on the model and engine fields while no brand is entered
    private class ClearOnTouchListener(parent: SaveVehicleDataFragment) : View.OnTouchListener {
        private val ref: WeakReference<SaveVehicleDataFragment> = WeakReference(parent)

        /**
         * Returning true consumes the touch. Whitespace-only text counts as blank; if the fragment
         * or its text is gone, the touch passes through.
         */
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            val fragment = this.ref.get() ?: return false
            val text = fragment.binding?.brandInput?.text ?: return false
            return text.trim().isEmpty()
        }
    }

    /**
     * Resizes the name text by whether the field is empty and sends the trimmed name to
     * setDriveSystem.
     */
    private class TextSizeWatcher(parent: SaveVehicleDataFragment) : SimpleTextWatcher() {
        private val ref: WeakReference<SaveVehicleDataFragment> = WeakReference(parent)

        override fun afterTextChanged(editTextContent: Editable?) {
            val fragment = this.ref.get()
            if (fragment != null) {
                val vehicleName = editTextContent.toString().trim()
                val nameInput = fragment.binding?.nameInput
                if (nameInput != null) {
                    // Two integer resources hold the sizes; the choice depends only on whether the
                    // text is empty after trimming.
                    val res = if (vehicleName.isEmpty()) 2131492939 else 2131492940
                    nameInput.setTextSize(1, fragment.resources.getInteger(res).toFloat())
                }
                fragment.vehicleInputViewModel.setDriveSystem(vehicleName)
            }
        }
    }

    /**
     * Forwards clicks to onSkipClicked while the fragment still exists.
     */
    private class SkipClickListener(parent: SaveVehicleDataFragment) : View.OnClickListener {
        private val ref: WeakReference<SaveVehicleDataFragment> = WeakReference(parent)

        override fun onClick(clickedView: View?) {
            val fragment = this.ref.get()
            if (fragment != null) {
                fragment.onSkipClicked()
            }
        }
    }
}

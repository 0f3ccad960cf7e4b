/*
 * Collects the data of a new vehicle (name, weight, drive row and three tire-size fields) or shows
 * a car picked earlier, then starts the calibration measurement. Text watchers trim each field,
 * store it in companion-object statics and forward the tire and weight values to the
 * fragment-scoped NextButtonViewModel. That view model emits a context that enables the footer
 * button, and the context's isSaveEnabled decides whether the warning dialog comes before
 * CalibrationMeasurementFragment. Cars picked through the activity-scoped HomeViewModel fill the
 * form; restoreInputs switches back to the empty form. Because the statics outlive each instance,
 * a re-created fragment gets its previous entries back.
 */
package pl.zalroto.dynoroad.measurement

import android.animation.LayoutTransition
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityNoOpListener
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.formatDiameter
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModel
import pl.zalroto.dynoroad.measurement.dialogs.ChangeVehicleInputDataWarningDialogFragment
import pl.zalroto.dynoroad.utils.ClickableTextSpan
import pl.zalroto.dynoroad.utils.NumberInputFilter
import pl.zalroto.dynoroad.utils.getFloatValue
import pl.zalroto.dynoroad.utils.getIntValue
import pl.zalroto.dynoroad.utils.setClickableState
import pl.zalroto.dynoroad.utils.toFloatOrZero
import pl.zalroto.dynoroad.utils.toIntOrZero
import pl.zalroto.dynoroad.utils.withCrossFade
import pl.zalroto.dynoroad.utils.formatDescription
import pl.zalroto.dynoroad.utils.formatTitle
import pl.zalroto.dynoroad.view.CarInputBaseFragment
import pl.zalroto.dynoroad.view.CheckBox
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.hideHintIfFocused
import pl.zalroto.dynoroad.view.forceShowSuffix
import unnamed.CarModel
import unnamed.ChangeVehicleInputDataWarningDialogShower
import androidx.core.content.ContextCompat as DrawableResources
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.FormScrollBinding
import unnamed.NextButtonViewModel2 as NextButtonViewModel
import io.reactivex.rxjava3.core.Scheduler
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.kotlin.addTo
import androidx.core.view.children as childViews
import unnamed.hideKeyboard

class VehiclesStartFragment : CarInputBaseFragment<FormScrollBinding>(), ChangeVehicleInputDataWarningDialogFragment.Callback {

  /**
   * Set from outside before onCreate; onCreate and onDestroy dereference it with !!, so the
   * fragment throws if it was never set.
   */
  @JvmField
  var connectivityMonitor: ConnectivityObserver? = null

  /**
   * Every subscription in onViewCreated observes on this scheduler, so it must be set before the
   * view is created.
   */
  @JvmField
  var uiScheduler: Scheduler? = null

  /**
   * Holds the exact listener instance registered in onCreate, so onDestroy can remove that same
   * object.
   */
  private var connectivityCallback: ((Boolean) -> Unit)? = null

  /**
   * Each watcher is kept so clearBindings can remove the instance that was added; clearBindings
   * uses !!, so these must have been set by onViewCreated.
   */
  private var tireSizeFirstWatcher: SimpleTextWatcher? = null
  private var tireSizeSecondWatcher: SimpleTextWatcher? = null
  private var tireSizeThirdWatcher: SimpleTextWatcher? = null
  private var vehicleNameWatcher: SimpleTextWatcher? = null
  private var vehicleWeightWatcher: SimpleTextWatcher? = null

  /**
   * Activity-scoped, so it is shared with other screens of the activity; lazy, so viewModelFactory
   * is first read on use and !! throws if it is still null.
   */
  private val homeViewModel: HomeViewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory!!)
      .get(HomeViewModel::class.java)
  }

  /**
   * Scoped to this fragment, so its state goes away with the fragment rather than with the
   * activity.
   */
  private val measurementViewModel: NextButtonViewModel by lazy {
    ViewModelProvider(this, viewModelFactory!!)
      .get(NextButtonViewModel::class.java)
  }

  override val messageRes: String
    get() = "VehiclesStartFragment"

  override val action: String
    get() = "MeasurementVehiclesStartFragment"

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScrollBinding {
    return FormScrollBinding.inflate(inflater, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registers a no-op listener and remembers it in the same step, so registration and later
    // removal use one object.
    connectivityMonitor!!.addListener(ConnectivityNoOpListener().also { connectivityCallback = it })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // True when the fragment was built by newFullInstance and false for newMicroInstance; it
    // drives the label below and the choice of creator in openCalibrationMeasurement.
    val addMeasurementKey = requireArguments().getBoolean(ARG_ADD_MEASUREMENT)

    binding!!.toolbarBinding.apply {
      imageView.setImageDrawable(DrawableResources.getDrawable(requireContext(), R.drawable.ic_menu_black))

      overlayView
        .setOnClickListener(BaseFragment.OpenDrawerClickListener(this@VehiclesStartFragment))
    }

    // Turns on animation of size changes inside panelOne as well as views being added or removed.
    binding!!.panelOne.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    binding!!.labelThree.apply {
      if (addMeasurementKey) {

        // Two styled parts; the second gets a ClickableTextSpan at the head of its span list whose
        // callback navigates back.
        text = SpannableBuilder()
          .append(
            getString(R.string.vehicles_start_label_up_microcalibration),
            SpanStyle()
              .font(FontResources.getFont(requireContext(), R.font.roboto_light))
              .color(ContextCompat.getColor(requireContext(), R.color.red_font))
          )
          .append(
            getString(R.string.vehicles_start_label_down_microcalibration),
            SpanStyle()
              .font(FontResources.getFont(requireContext(), R.font.roboto_bold))
              .color(ContextCompat.getColor(requireContext(), R.color.yellow_font))
              .apply { spans.add(0, ClickableTextSpan(ResetCallback(this@VehiclesStartFragment))) }
          )
          .build()
        // Lets the text view route touches to clickable spans such as the one built above.
        movementMethod = LinkMovementMethod.getInstance()

      } else {

        visibility = View.GONE

      }
    }

    // Tapping the details panel of a picked car returns to the editable form via restoreInputs.
    binding!!.detailsBinding.detailsContainer
      .setOnClickListener(BackClickListener(this))

    binding!!.tietVehicleInput.apply {
      hideHintIfFocused(getString(R.string.vehicles_start_placeholder_car_name))
      // The name watcher keeps no fragment reference and only updates the static name.
      VehicleNameWatcher().also {
        vehicleNameWatcher = it
        addTextChangedListener(it)
      }
    }

    binding!!.tietVehicleWeightInput.apply {
      forceShowSuffix()
      VehicleWeightWatcher(this@VehiclesStartFragment).also {
        vehicleWeightWatcher = it
        addTextChangedListener(it)
      }
    }

    // Tapping a row selects the row whose root has the given id; boxes start unchecked and
    // restoreInputs later marks the saved one.
    binding!!.sectionOneBinding.apply {
      root.setOnClickListener(CheckBoxClickListener(this@VehiclesStartFragment, R.id.button_one))
      cbCheckBox.isChecked = false
      tvLabel.text = getString(R.string.vehicles_start_front_drive)
    }

    binding!!.sectionTwoBinding.apply {
      root.setOnClickListener(CheckBoxClickListener(this@VehiclesStartFragment, R.id.button_two))
      cbCheckBox.isChecked = false
      tvLabel.text = getString(R.string.vehicles_start_back_drive)
    }

    binding!!.headerBinding.apply {
      root.setOnClickListener(CheckBoxClickListener(this@VehiclesStartFragment, R.id.button_three))
      cbCheckBox.isChecked = false
      tvLabel.text = getString(R.string.vehicles_start_all_drive)
    }

    // The tire watchers chain focus: 3 characters in the first field move to the second, 2 in the
    // second move to the third, and 2 in the third hide the keyboard.
    binding!!.tietTireSizeFirstInput.addTextChangedListener(TireSizeFirstWatcher(this).also { tireSizeFirstWatcher = it })
    binding!!.tietTireSizeSecondInput.addTextChangedListener(TireSizeSecondWatcher(this).also { tireSizeSecondWatcher = it })
    binding!!.tietTireSizeThirdInput.apply {
      filters = arrayOf(NumberInputFilter(2, 1, 100.0))
      addTextChangedListener(TireSizeThirdWatcher(this@VehiclesStartFragment).also { tireSizeThirdWatcher = it })
    }

    binding!!.footerBinding.text.text = getString(R.string.vehicles_start_calibrate_vehicle)

    // A car picked elsewhere fills the form; the subscription is kept in viewDisposables like the
    // ones below.
    homeViewModel.previousVehicleSelectedObservable
      .observeOn(uiScheduler!!)
      .subscribe(::switchToPreselectedCarModel)
      .addTo(viewDisposables)

    // The vehicle icon opens the drawer's picker of earlier cars; its "create vehicle" panel goes
    // back to the empty form.
    binding!!.avatarView.setOnClickListener(PreviousVehiclesClickListener(this))
    // Choosing to create a vehicle brings back the editable form with the stored entries.
    homeViewModel.createVehicleSelectedObservable
      .observeOn(uiScheduler!!)
      .subscribe { restoreInputs() }
      .addTo(viewDisposables)

    // Every emission rebinds the footer with a callback that holds that emission's context, so a
    // click always acts on the latest one.
    measurementViewModel.nextButtonContext
      .observeOn(uiScheduler!!)
      .subscribe { nextButtonContext ->

        val isEnabled = nextButtonContext.enabled
        binding!!.footerBinding.root.setClickableState(isEnabled, NextButtonCallback(this, nextButtonContext))

      }
      .addTo(viewDisposables)

    // The selection is static, so only the very first view defaults to the first row (code 3);
    // later instances keep the earlier choice.
    if (selectedCheckBoxId == null) {
      selectedCheckBoxId = binding!!.sectionOneBinding.root.id
    }

    // Runs after all watchers are attached, so the text it restores passes through them again into
    // the statics and the view model.
    restoreInputs()

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Detaches the listeners and watchers held in fields before the base class drops the binding.
   */
  override fun clearBindings() {

    binding?.toolbarBinding?.overlayView?.setOnClickListener(null)
    binding?.avatarView?.setOnClickListener(null)
    binding?.detailsBinding?.detailsContainer?.setOnClickListener(null)
    binding?.tietVehicleInput?.removeTextChangedListener(vehicleNameWatcher!!)
    vehicleNameWatcher = null
    binding?.tietVehicleWeightInput?.removeTextChangedListener(vehicleWeightWatcher!!)
    vehicleWeightWatcher = null
    binding?.tietTireSizeFirstInput?.removeTextChangedListener(tireSizeFirstWatcher!!)
    tireSizeFirstWatcher = null
    binding?.tietTireSizeSecondInput?.removeTextChangedListener(tireSizeSecondWatcher!!)
    tireSizeSecondWatcher = null
    binding?.tietTireSizeThirdInput?.removeTextChangedListener(tireSizeThirdWatcher!!)
    tireSizeThirdWatcher = null
    super.clearBindings()

  }

  /**
   * Removes the listener added in onCreate, then drops the injected references.
   */
  override fun onDestroy() {
    connectivityCallback?.let {
      connectivityMonitor!!.removeListener(it)
      connectivityCallback = null
    }
    connectivityMonitor = null
    // Kept while the view is re-created from the back stack (the screens after this one popped).
    uiScheduler = null
    super.onDestroy()
  }

  /**
   * Called by the warning dialog when the user goes on; it opens calibration with the context the
   * dialog received.
   */
  override fun onCarContextSelected(carContext: NextButtonViewModel.ParcelableNextButtonContext) {
    openCalibrationMeasurement(carContext)
  }

  /**
   * When isSaveEnabled is true the user is warned first, and the dialog then calls
   * onCarContextSelected.
   */
  private fun onNextAction(carContext: NextButtonViewModel.ParcelableNextButtonContext) {
    if (carContext.isSaveEnabled) {
      ChangeVehicleInputDataWarningDialogShower.show(childFragmentManager, carContext)
    } else {
      openCalibrationMeasurement(carContext)
    }
  }

  /**
   * With a picked car, the adjusted inputs from the context are used; each is converted with
   * toIntOrZero or toFloatOrZero, and a null one stays null. Without one, the values are read
   * straight from the form fields.
   */
  private fun openCalibrationMeasurement(carContext: NextButtonViewModel.ParcelableNextButtonContext) {

    val measurementFragment = carContext.preselectedCar?.let { car ->
      CalibrationMeasurementFragment.create(
        car.toCore(),
        carContext.adjustedDriveSystemInput,
        carContext.adjustedTireSizeFirstInput?.toIntOrZero(),
        carContext.adjustedTireSizeSecondInput?.toIntOrZero(),
        carContext.adjustedTireSizeThirdInput?.toFloatOrZero(),
        carContext.adjustedVehicleWeightInput?.toIntOrZero()
      )
    } ?: run {

      // Parameters are name, weight, transmission code, then the three tire fields; a name of "  "
      // trims to "" and is passed as null.
      val creator: (String?, Int, Int, Int, Int, Float) -> CalibrationMeasurementFragment = if (requireArguments().getBoolean(ARG_ADD_MEASUREMENT)) {
        CalibrationMeasurementFragment.Companion::createForMeasurement
      } else {
        CalibrationMeasurementFragment.Companion::createForVehicle
      }

      creator(
        binding!!.tietVehicleInput.text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
        binding!!.tietVehicleWeightInput.getIntValue(),
        selectedTransmission(),
        binding!!.tietTireSizeFirstInput.getIntValue(),
        binding!!.tietTireSizeSecondInput.getIntValue(),
        binding!!.tietTireSizeThirdInput.getFloatValue()
      )

    }

    // The string is the tag under which the next fragment is added.
    proceedWithFragment(measurementFragment, "calibration_measurement_start")

  }

  /**
   * Throws if no row was ever selected or the stored id is missing from this view. It re-enables
   * the row because restoreInputs disables the selected one.
   */
  private fun clearCheckBoxSelection() {

    val checkBoxRoot = binding!!.root.findViewById<ConstraintLayout>(selectedCheckBoxId!!)!!

    val button = checkBoxRoot.findViewById<CheckBox>(R.id.select_check_box)!!

    button.isChecked = false
    checkBoxRoot.findViewById<TextView>(R.id.label_text)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_font))

    checkBoxRoot.isEnabled = true

  }

  /**
   * Stores the label's parent id as the selection, so the label must be a direct child of the row
   * root; the new transmission code then goes to the view model.
   */
  private fun markCheckBoxSelected(button: CheckBox, labelText: TextView) {

    (labelText.parent!! as ViewGroup).id.also { containerId -> selectedCheckBoxId = containerId }

    button.isChecked = true

    labelText.setTextColor(ContextCompat.getColor(requireContext(), R.color.yellow_font))

    measurementViewModel.setProgress(selectedTransmission())

  }

  // Transmission code of the selected drive row
  private fun selectedTransmission(): Int {

    val selectedId = selectedCheckBoxId!!

    return when (selectedId) {

      binding!!.sectionOneBinding.root.id -> 3
      binding!!.sectionTwoBinding.root.id -> 4

      else -> 2

    }

  }

  /**
   * Hides the form panel, shows the car details and fills the fields from the car.
   */
  private fun switchToPreselectedCarModel(vehicle: CarModel) {

    binding?.run {

      panelTwo.visibility = View.GONE
      detailsBinding.root.visibility = View.VISIBLE

      vehicle.brandLogoData?.let { logoData ->

        Glide.with(this@VehiclesStartFragment)
          .load(logoData)
          .withCrossFade()
          .into(detailsBinding.imageView)

      }

      detailsBinding.labelFive.text = vehicle.name

      detailsBinding.labelOne.text = vehicle.formatTitle(resources)
      detailsBinding.labelTwo.text = vehicle.formatDescription(resources)

      detailsBinding.labelSix.text = vehicle.registrationNumber

      // Each setText fires the watchers, which write the statics and the view model; the statics
      // are cleared below only after that.
      tietTireSizeFirstInput.setText(vehicle.wheelWidthMm.toString())
      tietTireSizeSecondInput.setText(vehicle.wheelAspectRatio.toString())
      // Throws if the car has no rim diameter.
      tietTireSizeThirdInput.setText(formatDiameter(vehicle.wheelRimDiameterInches!!))

      tietVehicleWeightInput.setText(vehicle.massKg.toString())

      clearCheckBoxSelection()

      // Uses the same codes as selectedTransmission: 2 header row, 3 first row, 4 second row.
      when (vehicle.transmission) {

        2 -> {

          markCheckBoxSelected(headerBinding.cbCheckBox, headerBinding.tvLabel)

        }

        3 -> {

          markCheckBoxSelected(sectionOneBinding.cbCheckBox, sectionOneBinding.tvLabel)

        }

        4 -> {

          markCheckBoxSelected(sectionTwoBinding.cbCheckBox, sectionTwoBinding.tvLabel)

        }

        else -> {

          // Any other code is reported through the navigator and then thrown, so no row stays
          // selected.
          navigator!!.abort("VehiclesStartFragment::switchToPreselectedCarModel($vehicle): unsupported transmission:${vehicle.transmission}")
          throw NotImplementedError()

        }

      }

      // Clearing after the setText calls means a later restoreInputs shows empty tire and weight
      // fields instead of the picked car's values; the name is left as it was.
      tireSizeFirst = null

      tireSizeSecond = null

      tireSizeThird = null

      vehicleWeight = null

      // Passed last, after the fields and the drive row were set.
      measurementViewModel.selectCar(vehicle)

    }

  }

  /**
   * Returns null without doing anything when there is no binding.
   */
  private fun restoreInputs(): Unit? = binding?.run {

    detailsBinding.root.visibility = View.GONE
    panelTwo.visibility = View.VISIBLE

    // Refilling the text is deferred, so binding is read again inside in case the view is gone by
    // then; a null static gives an empty field.
    scheduleAction {

      binding?.tietTireSizeFirstInput?.setText(tireSizeFirst ?: "")
      binding?.tietTireSizeSecondInput?.setText(tireSizeSecond ?: "")
      binding?.tietTireSizeThirdInput?.setText(tireSizeThird ?: "")
      binding?.tietVehicleWeightInput?.setText(vehicleWeight ?: "")

    }

    val checkBoxRoot = root.findViewById<ConstraintLayout>(selectedCheckBoxId!!)!!

    val button = checkBoxRoot.findViewById<CheckBox>(R.id.select_check_box)!!
    val labelText = checkBoxRoot.findViewById<TextView>(R.id.label_text)!!
    markCheckBoxSelected(button, labelText)

    // A disabled row does not fire its own click listener, so tapping the current row again does
    // nothing until another row is chosen.
    checkBoxRoot.isEnabled = false

    measurementViewModel.nextStep()

  }

  /**
   * Listeners hold the fragment through a WeakReference so a view outliving the fragment does not
   * keep it alive, and they do nothing once it is collected.
   */
  private class CheckBoxClickListener(
    parent: VehiclesStartFragment,
    private val mCheckBoxToSelect: Int
  ) : View.OnClickListener {

    private val parentRef = WeakReference(parent)

    override fun onClick(button: View) {

      parentRef.get()?.run {

        // Throws if the tapped row has no CheckBox child; the stored selection is cleared unless
        // that child's id equals the stored selection id.
        val previouslySelectedCheckBoxId = (button as ViewGroup).childViews
          .first { it is CheckBox }
          .id

        if (selectedCheckBoxId == null || previouslySelectedCheckBoxId != selectedCheckBoxId) {

          clearCheckBoxSelection()

        }

        val checkBoxRoot = binding!!.root.findViewById<ConstraintLayout>(mCheckBoxToSelect)!!

        val checkBox = checkBoxRoot.findViewById<CheckBox>(
          R.id.select_check_box
        )!!
        val labelText = checkBoxRoot.findViewById<TextView>(
          R.id.label_text
        )!!

        markCheckBoxSelected(checkBox, labelText)

      }

    }

  }

  /**
   * Holds the context of one emission, so a click acts on the state seen when the footer was
   * bound.
   */
  private class NextButtonCallback(
    parent: VehiclesStartFragment,
    private val mNextButtonContext: NextButtonViewModel.ParcelableNextButtonContext
  ) : () -> Unit {

    private val parentRef = WeakReference(parent)

    override fun invoke() {
      parentRef.get()?.onNextAction(mNextButtonContext)
    }

  }

  private class BackClickListener(parent: VehiclesStartFragment) : View.OnClickListener {

    private val parentRef = WeakReference(parent)

    override fun onClick(v: View?) {
      parentRef.get()?.restoreInputs()
    }

  }

  private class PreviousVehiclesClickListener(parent: VehiclesStartFragment) : View.OnClickListener {

    private val parentRef = WeakReference(parent)

    /**
     * Does nothing if the fragment is gone or its activity is not a HomeActivity.
     */
    override fun onClick(v: View?) {
      (parentRef.get()?.activity as? HomeActivity)?.setHomePending(true)
    }

  }

  /**
   * Runs when the clickable part of the label is tapped and goes back one screen.
   */
  private class ResetCallback(parent: VehiclesStartFragment) : () -> Unit {

    private val parentRef = WeakReference(parent)

    override fun invoke() {
      parentRef.get()?.navigateBack()
    }

  }

  private class TireSizeFirstWatcher(parent: VehiclesStartFragment) : SimpleTextWatcher() {

    private val parentRef = WeakReference(parent)

    /**
     * The trimmed text is stored and sent on, but the length test uses the raw text: "205" moves
     * focus to the second field, while " 205" (4 characters) does not.
     */
    override fun afterTextChanged(editable: Editable?) {

      parentRef.get()?.run {

        val tireSizeFirst = editable.toString().trim()

        VehiclesStartFragment.tireSizeFirst = tireSizeFirst

        measurementViewModel.setFirstInput(tireSizeFirst)

        if (editable?.length == 3) {

          binding?.tietTireSizeSecondInput?.requestFocus()

        }

      }

    }

  }

  private class TireSizeSecondWatcher(parent: VehiclesStartFragment) : SimpleTextWatcher() {

    private val parentRef = WeakReference(parent)

    override fun afterTextChanged(editable: Editable?) {

      parentRef.get()?.run {

        val tireSizeSecond = editable.toString().trim()

        VehiclesStartFragment.tireSizeSecond = tireSizeSecond

        measurementViewModel.setSecondInput(tireSizeSecond)

        // For example "55" moves focus on to the third tire field.
        if (editable?.length == 2) {

          binding?.tietTireSizeThirdInput?.requestFocus()

        }

      }

    }

  }

  private class TireSizeThirdWatcher(parent: VehiclesStartFragment) : SimpleTextWatcher() {

    private val parentRef = WeakReference(parent)

    override fun afterTextChanged(editable: Editable?) {

      parentRef.get()?.run {

        val tireSizeThird = editable.toString().trim()

        VehiclesStartFragment.tireSizeThird = tireSizeThird

        measurementViewModel.setThirdInput(tireSizeThird)

        // For example "16" closes the keyboard, as this is the last tire field.
        if (editable?.length == 2) {

          requireActivity().hideKeyboard()

        }

      }

    }

  }

  /**
   * The name is not sent to the view model; openCalibrationMeasurement reads it straight from the
   * field.
   */
  private class VehicleNameWatcher : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {

      vehicleName = editable.toString().trim()

    }

  }

  private class VehicleWeightWatcher(parent: VehiclesStartFragment) : SimpleTextWatcher() {

    private val parentRef = WeakReference(parent)

    override fun afterTextChanged(editable: Editable?) {

      parentRef.get()?.run {

        val vehicleWeight = editable.toString().trim()

        VehiclesStartFragment.vehicleWeight = vehicleWeight

        measurementViewModel.setFourthInput(vehicleWeight)

        // For example a weight of "1450" moves focus to the first tire field.
        if (editable?.length == 4) {

          binding?.tietTireSizeFirstInput?.requestFocus()

        }

      }

    }

  }

  /**
   * The statics are shared by all instances for the life of the process, so a new instance of the
   * form starts with the last entries.
   */
  companion object {

    private const val ARG_ADD_MEASUREMENT = "add_measurement_key"

    // Form state kept across fragment instances
    private var selectedCheckBoxId: Int? = null

    /**
     * Set to null when a car is picked, so the form then shows an empty field.
     */
    private var tireSizeFirst: String? = null

    private var tireSizeSecond: String? = null

    private var tireSizeThird: String? = null

    private var vehicleName: String? = null

    private var vehicleWeight: String? = null

    fun newFullInstance(): VehiclesStartFragment =
      newInstance(true)

    fun newMicroInstance(): VehiclesStartFragment =
      newInstance(false)

    /**
     * The bundle holds the single flag read back in onViewCreated and openCalibrationMeasurement.
     */
    private fun newInstance(addMeasurement: Boolean): VehiclesStartFragment {
      val fragment = VehiclesStartFragment()
      val bundle = Bundle(1)
      bundle.putBoolean(ARG_ADD_MEASUREMENT, addMeasurement)
      fragment.arguments = bundle
      return fragment
    }

  }

}

/*
 * Lets the user edit a stored vehicle's name, brand, model, engine, registration number and VIN.
 * The car model comes in through the fragment arguments and is handed to an activity-scoped view
 * model. The fields are then prefilled, and text watchers forward every edit back to the view
 * model. View model streams drive three dropdowns: dropdownFirst holds brands, dropdownThird holds
 * models and dropdownSecond holds engines, each with its own progress indicator. Picking a brand
 * enables and clears the model field, and picking a model enables the engine field. Saving runs
 * through the view model, and the fragment closes once it signals and all six fields are filled.
 */
package pl.zalroto.dynoroad.analysis

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver

import java.lang.ref.WeakReference

import kotlin.math.roundToInt
import kotlin.reflect.KFunction2

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.utils.setClickableState
import pl.zalroto.dynoroad.view.ActionItem
import pl.zalroto.dynoroad.view.MenuEntry
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.TextItemAdapter
import pl.zalroto.dynoroad.view.ThumbnailItemAdapter

import unnamed.CarModel
import unnamed.ChangeCarWrapper as ChangeVehicleDataViewModel
import com.bumptech.glide.request.target.CustomTarget
import unnamed.KeyboardHelper as KeyboardUtils
import unnamed.ProfileFormBinding
import io.reactivex.rxjava3.core.Scheduler
import unnamed.VehicleEngineModel as SelectableItem
import com.bumptech.glide.request.transition.Transition
import unnamed.VehicleBrandModel
import unnamed.VehicleModelModel
import io.reactivex.rxjava3.kotlin.addTo

class ChangeVehicleDataFragment : BaseFragment<ProfileFormBinding>() {

    companion object {
        /**
         * Bundle key for the parcelable car model. newInstance writes it, and onCreate and
         * onViewCreated each read it back, so all three must use the same key.
         */
        private const val KEY = "car_model_key"
        /**
         * Converts the car model with asParcelable and stores it in a one-entry arguments Bundle.
         * Fragment arguments are restored when the system recreates the fragment, so the model
         * survives recreation.
         */
        fun newInstance(carModel: CarModel): ChangeVehicleDataFragment =
            ChangeVehicleDataFragment().also {
                it.arguments = Bundle(1).also { bundle ->
                    bundle.putParcelable(KEY, carModel.asParcelable())
                }
            }
    }

    /**
     * Assigned from outside; JvmField exposes it as a plain field. onViewCreated and onDestroyView
     * dereference it with !!, so it must be set before the view is created and still be set when
     * the view is destroyed.
     */
    @JvmField
    var connectivityMonitor: ConnectivityObserver? = null

    /**
     * Scheduler for all view work. The list mapping first runs on the base class's scheduler and
     * then switches to this one before touching views.
     */
    @JvmField
    var uiScheduler: Scheduler? = null

    /**
     * The provider is scoped to the activity, so this instance is shared with whatever else uses
     * that activity and outlives this fragment. That is why onDestroy resets the search text,
     * models and engines. Being lazy, the first access needs an attached activity and a non-null
     * viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[ChangeVehicleDataViewModel::class.java]
    }
    /**
     * Each watcher instance is kept so that onDestroyView can remove exactly the listener that was
     * added, and so the select methods can detach and reattach it.
     */
    private var brandWatcher: SimpleTextWatcher? = null
    private var engineWatcher: SimpleTextWatcher? = null
    /**
     * The Glide target of the current logo request. A new load clears it first, and it is reset to
     * null once a bitmap has been delivered.
     */
    private var logoTarget: LogoTarget? = null
    private var modelWatcher: SimpleTextWatcher? = null
    private var nameWatcher: SimpleTextWatcher? = null
    private var registrationWatcher: SimpleTextWatcher? = null
    private var vinWatcher: SimpleTextWatcher? = null

    /**
     * Null whenever the base class holds no binding, for example after the view is destroyed. Code
     * that runs outside the view's lifetime therefore uses safe calls.
     */
    private val viewBinding: ProfileFormBinding?
        get() = binding as ProfileFormBinding?

    override val action: String get() = "ChangeVehicleDataFragment"

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ProfileFormBinding {
        return ProfileFormBinding.inflate(inflater, parent, false)
    }

    /**
     * Drops the injected dependencies before the base cleanup. Any later !! use of
     * connectivityMonitor or uiScheduler would throw.
     */
    override fun clearBindings() {
        connectivityMonitor = null
        uiScheduler = null
        super.clearBindings()
    }

    override val messageRes: String get() = "ChangeVehicleDataFragment"

    /**
     * Pushes the car model into the view model once per fragment instance. onViewCreated reads the
     * arguments again only to prefill the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // The typed getParcelable overload exists only from API 33
        val parcelable = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            args.getParcelable(KEY, ParcelableCarModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<ParcelableCarModel>(KEY)
        }
        // Throws if the argument is missing, so the fragment has to be created through
        // newInstance.
        val carModel = parcelable!!.toCore()
        viewModel.setCarModel(carModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val parcelable = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            args.getParcelable(KEY, ParcelableCarModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<ParcelableCarModel>(KEY)
        }
        val carModel = parcelable!!.toCore()
        // Enabling CHANGING transitions animates size changes inside the root layout, such as
        // progress indicators appearing or hiding.
        viewBinding!!.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        viewBinding!!.footerSection.root.setOnClickListener(ClickListener(this))
        // Forwards connectivity changes as setOnline(!offline). The listener is removed again in
        // onDestroyView.
        connectivityMonitor!!.addListener(::internetDisconnectionStateChanged)
        viewBinding!!.statusSection.statusText.text = getString(R.string.data_action_save)
        // When brand loading starts, the stale list is dismissed before the spinner is shown. The
        // loading-done stream hides the spinner.
        viewModel.brandsLoading().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.dropdownFirst.dismissDropDown()
            viewBinding!!.progressFirst.show()
        }.addTo(viewDisposables)
        viewModel.brandsLoadingDone().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressFirst.hide()
        }.addTo(viewDisposables)
        // The brands are mapped to menu entries off the UI scheduler. Each entry's click closure
        // captures its own brand and calls selectBrand with it.
        viewModel.brandsList().observeOn(scheduler!!).map { brands ->
            brands.mapIndexed { index, brand ->
                MenuEntry(
                    brand.name,
                    brand.logoUrl,
                    enabled = index == 0,
                    visible = index == brands.size - 1,
                ) { selectBrand(brand) }
            }
        }.observeOn(uiScheduler!!).subscribe { entries ->
            viewBinding!!.dropdownFirst.apply {
                // Each emission installs a fresh adapter, replacing the previous list.
                // showDropDown then opens it, so results appear without another tap.
                setAdapter(
                    ThumbnailItemAdapter(requireContext(), entries).apply {
                        notifyDataSetChanged()
                    },
                )
                showDropDown()
            }
            viewBinding!!.progressFirst.show()
        }.addTo(viewDisposables)
        viewModel.enginesLoading().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.dropdownSecond.dismissDropDown()
            viewBinding!!.progressSecond.show()
        }.addTo(viewDisposables)
        viewModel.enginesLoadingDone().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressSecond.hide()
        }.addTo(viewDisposables)
        viewModel.engineProgressShown().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressSecond.show()
        }.addTo(viewDisposables)
        // Same flow as the brands, producing text actions for engines. A click calls selectEngine
        // with the captured engine.
        viewModel.enginesList().observeOn(scheduler!!).map { engines ->
            engines.mapIndexed { index, engine ->
                ActionItem(
                    engine.fullName,
                    showIcon = index == 0,
                    highlighted = index == engines.size - 1,
                ) { selectEngine(engine) }
            }
        }.observeOn(uiScheduler!!).subscribe { actions ->
            viewBinding!!.dropdownSecond.apply {
                setAdapter(
                    TextItemAdapter(requireContext(), actions).apply {
                        notifyDataSetChanged()
                    },
                )
                showDropDown()
            }
            viewBinding!!.progressSecond.show()
        }.addTo(viewDisposables)
        viewModel.modelsLoading().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.dropdownThird.dismissDropDown()
            viewBinding!!.progressThird.show()
        }.addTo(viewDisposables)
        viewModel.modelsLoadingDone().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressThird.hide()
        }.addTo(viewDisposables)
        // Same flow for models. A click calls selectModel with the captured model.
        viewModel.modelsList().observeOn(scheduler!!).map { models ->
            models.mapIndexed { index, model ->
                ActionItem(
                    model.name,
                    showIcon = index == 0,
                    highlighted = index == models.size - 1,
                ) { selectModel(model) }
            }
        }.observeOn(uiScheduler!!).subscribe { actions ->
            viewBinding!!.dropdownThird.apply {
                setAdapter(
                    TextItemAdapter(requireContext(), actions).apply {
                        notifyDataSetChanged()
                    },
                )
                showDropDown()
            }
            viewBinding!!.progressThird.show()
        }.addTo(viewDisposables)
        viewModel.modelProgressShown().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressThird.show()
        }.addTo(viewDisposables)
        viewModel.brandProgressShown().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.progressFirst.show()
        }.addTo(viewDisposables)
        // requireContext throws if the fragment is no longer attached, and the call runs inside
        // runSafely.
        viewModel.showToast().observeOn(uiScheduler!!).subscribe {
            runSafely {
                Toast.makeText(requireContext(), 2131951712, Toast.LENGTH_SHORT).show()
            }
        }.addTo(viewDisposables)
        // When the view model signals, the fragment pops itself only if isAllFieldsEntered holds.
        // With any of the six fields blank it stays open.
        viewModel.saveIfReady().observeOn(uiScheduler!!).subscribe {
            runSafely {
                if (isAllFieldsEntered()) popBackFragment()
            }
        }.addTo(viewDisposables)
        // The prefill happens before any watcher is attached. Setting these initial texts
        // therefore fires no view model callback and starts no brand search.
        viewBinding!!.inputFirst.setText(carModel.name)
        viewBinding!!.dropdownFirst.apply {
            setDropDownBackgroundResource(R.drawable.bg_action)
            setText(carModel.brandName)
        }
        // A stored logo is decoded from its bytes only when present. Otherwise the brand field has
        // no leading image.
        carModel.brandLogoData?.let(::loadLogoBytes)
        viewBinding!!.dropdownThird.apply {
            setDropDownBackgroundResource(R.drawable.bg_action)
            setText(carModel.modelName)
        }
        viewBinding!!.dropdownSecond.apply {
            setDropDownBackgroundResource(R.drawable.bg_action)
            setText(carModel.engineName)
        }
        viewBinding!!.inputSecond.setText(carModel.registrationNumber)
        viewBinding!!.inputThird.setText(carModel.vin)
        nameWatcher = FieldTextWatcher(this, ChangeVehicleDataViewModel::onNameValueChanged)
        viewBinding!!.inputFirst.addTextChangedListener(nameWatcher!!)
        brandWatcher = BrandTextWatcher(this)
        viewBinding!!.dropdownFirst.addTextChangedListener(brandWatcher!!)
        // Passing dropdownSecond makes this watcher enable the engine field only while the model
        // text is non-blank. For example, a model text of "  " trims to "" and disables the engine
        // field.
        modelWatcher = FieldTextWatcher(this, ChangeVehicleDataViewModel::onModelValueChanged, viewBinding!!.dropdownSecond)
        viewBinding!!.dropdownThird.addTextChangedListener(modelWatcher!!)
        engineWatcher = FieldTextWatcher(this, ChangeVehicleDataViewModel::onEngineValueChanged)
        viewBinding!!.dropdownSecond.addTextChangedListener(engineWatcher!!)
        registrationWatcher = FieldTextWatcher(this, ChangeVehicleDataViewModel::onRegistrationNumberChanged)
        viewBinding!!.inputSecond.addTextChangedListener(registrationWatcher!!)
        vinWatcher = FieldTextWatcher(this, ChangeVehicleDataViewModel::onVinChanged)
        viewBinding!!.inputThird.addTextChangedListener(vinWatcher!!)
        // The emitted value is assigned straight to visibility, so it has to be one of the View
        // visibility constants.
        viewModel.searchVisibility().observeOn(uiScheduler!!).subscribe {
            viewBinding!!.searchHeader.root.visibility = it
        }.addTo(viewDisposables)
        viewModel.saveEnabled().observeOn(uiScheduler!!).subscribe {
            // The status section becomes clickable according to the emitted flag, and a click
            // starts saveVehicle through onSaveButtonClicked.
            viewBinding!!.statusSection.root.setClickableState(it, ::onSaveButtonClicked)
        }.addTo(viewDisposables)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unlockDrawer in onStop.
        lockDrawer()
        // Held in stopDisposables, so back-navigation requests are handled only between onStart
        // and onStop.
        viewModel.navigateBackRequested().observeOn(uiScheduler!!).subscribe {
            popBackFragment()
        }.addTo(stopDisposables)
    }

    override fun onStop() {
        unlockDrawer()
        super.onStop()
    }

    override fun onDestroyView() {
        // Listeners are removed before super.onDestroyView while the binding is still reachable.
        // The safe calls cover a binding that is already gone.
        viewBinding?.footerSection?.root?.setOnClickListener(null)
        connectivityMonitor!!.removeListener(::internetDisconnectionStateChanged)
        brandWatcher?.let {
            viewBinding?.dropdownFirst?.removeTextChangedListener(it)
            brandWatcher = null
        }
        nameWatcher?.let {
            viewBinding?.inputFirst?.removeTextChangedListener(it)
            nameWatcher = null
        }
        modelWatcher?.let {
            viewBinding?.dropdownThird?.removeTextChangedListener(it)
            modelWatcher = null
        }
        engineWatcher?.let {
            viewBinding?.dropdownSecond?.removeTextChangedListener(it)
            engineWatcher = null
        }
        registrationWatcher?.let {
            viewBinding?.inputSecond?.removeTextChangedListener(it)
            registrationWatcher = null
        }
        vinWatcher?.let {
            viewBinding?.inputThird?.removeTextChangedListener(it)
            vinWatcher = null
        }
        super.onDestroyView()
    }

    /**
     * The view model is activity-scoped, so the search text and the model and engine lists are
     * cleared here. Otherwise the next screen using it would see them.
     */
    override fun onDestroy() {
        viewModel.setSearchText("")
        viewModel.resetModels()
        viewModel.resetEngines()
        super.onDestroy()
    }

    private fun selectBrand(brand: VehicleBrandModel) {
        viewBinding?.dropdownFirst?.let {
            // Removes the logo from the leading position. A new logo, if the brand has a URL, is
            // loaded below.
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The watcher is detached so setting the chosen name does not start a new search
            it.removeTextChangedListener(brandWatcher!!)
            it.setText(brand.name)
            it.addTextChangedListener(brandWatcher!!)
        }
        // Closes the brand list, since the choice is made and the list would otherwise stay open.
        hideBrandDropdown()
        brand.logoUrl?.let(::loadLogoUrl)
        // Clearing the model text fires modelWatcher. That calls onModelValueChanged with an empty
        // string and disables the engine field, which is then also disabled explicitly and
        // cleared.
        viewBinding?.dropdownThird?.let {
            it.isEnabled = true
            it.requestFocus()
            it.text?.clear()
        }
        viewBinding?.dropdownSecond?.let {
            it.isEnabled = false
            it.text?.clear()
        }
        // The view model is updated after the fields, and its model and engine lists are reset
        // because they belonged to the previous brand.
        viewModel.selectBrand(brand)
        viewModel.resetModels()
        viewModel.resetEngines()
    }

    private fun selectModel(model: VehicleModelModel) {
        viewBinding?.dropdownThird?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The watcher is detached the same way as for brands, so the chosen name is not
            // reported as a typed edit.
            it.removeTextChangedListener(modelWatcher!!)
            it.setText(model.name)
            it.addTextChangedListener(modelWatcher!!)
        }
        hideModelDropdown()
        // Enables and focuses the engine field and clears it. Any engine from an earlier model no
        // longer applies.
        viewBinding?.dropdownSecond?.let {
            it.isEnabled = true
            it.requestFocus()
            it.text?.clear()
        }
        viewModel.selectModel(model)
        viewModel.resetEngines()
    }

    private fun selectEngine(engine: SelectableItem) {
        // Sets the chosen engine name without firing engineWatcher. Focus then moves on to the
        // registration number input.
        viewBinding?.dropdownSecond?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            it.removeTextChangedListener(engineWatcher!!)
            it.setText(engine.fullName)
            it.addTextChangedListener(engineWatcher!!)
        }
        viewBinding?.inputSecond?.requestFocus()
        hideEngineDropdown()
        viewModel.selectEngine(engine)
    }

    private fun hideBrandDropdown() = viewBinding?.dropdownFirst?.dismissDropDown()

    private fun hideModelDropdown() = viewBinding?.dropdownThird?.dismissDropDown()

    private fun hideEngineDropdown() = viewBinding?.dropdownSecond?.dismissDropDown()

    /**
     * Requires every one of the six fields to be non-blank. A VIN of only spaces yields false, and
     * so does a missing binding.
     */
    private fun isAllFieldsEntered(): Boolean = viewBinding?.let {
        listOf(it.inputFirst, it.dropdownFirst, it.dropdownThird, it.dropdownSecond, it.inputSecond, it.inputThird)
            .all { field -> !field.text.isNullOrBlank() }
    } ?: false

    private fun onSaveButtonClicked() {
        saveVehicle()
    }

    private fun saveVehicle() {
        // Hides the keyboard and shows progress. The outcome arrives later through the view model
        // streams, such as saveIfReady or showToast.
        KeyboardUtils.hideKeyboard(requireActivity())
        showProgressBar()
        viewModel.saveVehicle()
    }

    /**
     * The builder lambda only chooses the source. loadLogoNoData does the rest.
     */
    private fun loadLogoUrl(url: String) {
        loadLogoNoData {
            load(url)
        }
    }

    private fun loadLogoBytes(bytes: ByteArray) {
        loadLogoNoData {
            load(bytes)
        }
    }

    /**
     * Returns without loading when the fragment has no context. A still-pending earlier target is
     * cleared first, so a late bitmap from a previous brand cannot overwrite the new one. The new
     * target is stored before the request starts.
     */
    private fun loadLogoNoData(builder: RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap>) {
        val context = context ?: return
        if (logoTarget != null) Glide.with(context).clear(logoTarget!!)
        Glide.with(context).asBitmap().builder().into(LogoTarget(this).also { logoTarget = it })
    }

    private fun internetDisconnectionStateChanged(offline: Boolean) {
        viewModel.setOnline(!offline)
    }

    /**
     * Holds the fragment weakly so the view's listener does not keep it reachable. A footer click
     * just pops back.
     */
    private class ClickListener(parent: ChangeVehicleDataFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(clickedView: View?) {
            parentRef.get()?.popBackFragment()
        }
    }

    /**
     * Trims the text, for example "  Audi " becomes "Audi". It enables the model field only when
     * the result is non-empty, removes the logo and sends the result to the view model as search
     * text.
     */
    private class BrandTextWatcher(parent: ChangeVehicleDataFragment) : SimpleTextWatcher() {
        private val parentRef = WeakReference(parent)
        override fun afterTextChanged(editTextContent: Editable?) {
            val newText = editTextContent.toString().trim()
            parentRef.get()?.let { fragment ->
                fragment.viewBinding?.dropdownThird?.isEnabled = newText.isNotEmpty()
                fragment.viewBinding?.dropdownFirst?.setCompoundDrawables(null, null, null, null)
                fragment.viewModel.setSearchText(newText)
            }
        }
    }

    /**
     * The delegate is an unbound view model method reference. Each call passes the fragment's
     * current view model and the trimmed text, and view, when given, is enabled only for non-empty
     * text.
     */
    private class FieldTextWatcher(
        parent: ChangeVehicleDataFragment,
        private val viewModelDelegate: KFunction2<ChangeVehicleDataViewModel, String, Unit>,
        private val view: View? = null,
    ) : SimpleTextWatcher() {
        private val parentRef = WeakReference(parent)
        override fun afterTextChanged(editTextContent: Editable?) {
            val newText = editTextContent.toString().trim()
            view?.let { it.isEnabled = newText.isNotEmpty() }
            parentRef.get()?.let { fragment ->
                viewModelDelegate(fragment.viewModel, newText)
            }
        }
    }

    /**
     * Receives the decoded logo and shows it left of the brand text, scaled to the text size.
     */
    private class LogoTarget(parent: ChangeVehicleDataFragment) : CustomTarget<Bitmap>() {
        private val parentRef = WeakReference(parent)
        /**
         * Does nothing on clear, so an already shown drawable stays on the field.
         */
        override fun onLoadCleared(placeholder: Drawable?) = Unit
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            parentRef.get()?.let { fragment ->
                fragment.viewBinding?.let {
                    BitmapDrawable(fragment.resources, resource).apply {
                        // Scale the logo to the text height, keeping its aspect ratio
                        val newHeight = it.dropdownFirst.textSize
                        val newWidth = newHeight.times(intrinsicWidth).div(intrinsicHeight)
                        setBounds(0, 0, newWidth.roundToInt(), newHeight.roundToInt())
                        it.dropdownFirst.setCompoundDrawables(this, null, null, null)
                    }
                }
                // After delivery the target is dropped, so the next loadLogoNoData has no request
                // to clear.
                fragment.logoTarget = null
            }
        }
    }
}

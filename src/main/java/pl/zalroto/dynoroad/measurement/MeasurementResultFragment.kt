/*
 * Shows one measurement result and the list of earlier results for a car, and offers two footer
 * actions: repeat the measurement or save a PDF report. newInstance stores the car model and
 * result id in the arguments, and onCreate, onViewCreated and the repeat click listener each read
 * them back. onCreate subscribes to the selected result for the fragment's lifetime and asks the
 * selection view model to load it. onViewCreated fills the header and subscribes to the history
 * list for the view's lifetime. The footer buttons are enabled only after the result has arrived
 * and the view exists, and two layout listeners report to a condition gate before the label sizes
 * are made equal.
 */
package pl.zalroto.dynoroad.measurement

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.utils.ConditionGate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import pl.zalroto.dynoroad.utils.formatDescription
import pl.zalroto.dynoroad.utils.formatTitle
import pl.zalroto.dynoroad.view.MeasurementItem
import pl.zalroto.dynoroad.view.applyLeftCardDrawable
import pl.zalroto.dynoroad.view.applyUniformTextSize
import pl.zalroto.dynoroad.view.createLeftCardOptional
import pl.zalroto.dynoroad.view.applyAltLeftCardDrawable as drawableToBitmap
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CarModel
import unnamed.CarModelIds
import unnamed.MainScreenBinding
import unnamed.MeasurementControlViewModel
import unnamed.MeasurementResultWithSettings
import unnamed.SelectionViewModel2 as SelectionViewModel
import unnamed.VehicleInputViewModel
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import pl.zalroto.dynoroad.utils.addTo
import pl.zalroto.dynoroad.utils.observeOn
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.adapters.ItemAdapter as bzl
import io.reactivex.rxjava3.core.Scheduler as cfh
import androidx.viewbinding.ViewBinding as pr

class MeasurementResultFragment : BaseFragment<ViewBinding>() {

    /**
     * Each view model comes from the activity's ViewModelProvider, so other fragments of the same
     * activity share the instance. viewModelFactory must be set before the first access, or the !!
     * throws.
     */
    private val resultViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
            .get(MeasurementControlViewModel::class.java)
    }

    private val historyViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
            .get(SelectionViewModel::class.java)
    }

    private val popupViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)
            .get(VehicleInputViewModel::class.java)
    }

    companion object {
        /**
         * A null carModel is stored as a null parcelable, and every reader then treats the car as
         * absent. The two keys here must match the ones read in onCreate, onViewCreated and
         * RepeatMeasurementClickListener.
         */
        fun newInstance(carModel: CarModel?, history: Int): MeasurementResultFragment {
            val measurementResultFragment = MeasurementResultFragment()
            val bundle = Bundle(2)
            bundle.putParcelable(
                "car_model_key",
                carModel?.asParcelable()
            )
            bundle.putInt("result_id_key", history)
            measurementResultFragment.arguments = bundle
            return measurementResultFragment
        }
    }

    /**
     * Must be set before onCreate, because onCreate and onViewCreated both dereference it with !!.
     * clearBindings resets it to null.
     */
    @JvmField
    var uiScheduler: cfh? = null
    /**
     * Works together with viewCreated as a two-flag gate: enableActionButtons runs only when both
     * flags are true, from whichever side becomes true second.
     */
    private var resultsLoaded = false
    private var generateReportListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Backs secondList and holds the single current result. It is created in onCreate, and
     * onDestroy nulls it along with previousResultItems.
     */
    private var resultItems: bzl<MeasurementItem>? = null
    private var previousResultItems: bzl<MeasurementItem>? = null

    // Once both footer buttons have been laid out, their labels get a uniform text size.
    private val conditionObserver: ConditionGate = ConditionGate.create(
        listOf(
            "generate_report_condition",
            "repeat_measurement_condition"
        ),
        AutoSizeTextAction(this)
    )

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): pr {
        return inflateBinding(layoutInflater, viewGroup)
    }

    fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): MainScreenBinding {
        return MainScreenBinding.inflate(inflater, viewGroup, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = requireArguments()
        // The typed getParcelable overload exists only from API 33. Older releases fall back to
        // the deprecated generic form. The same split is repeated wherever the car model is read.
        val carModel = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("car_model_key", ParcelableCarModel::class.java)
        } else {
            args.getParcelable<ParcelableCarModel>("car_model_key")
        })?.toCore()
        val historyId = requireArguments().getInt("result_id_key")
        resultItems = bzl()
        previousResultItems = bzl()
        // Building the MeasurementItem happens on scheduler, and the adapter is updated on
        // uiScheduler. Each emission replaces the adapter contents with a one-element list.
        val itemsDisposable = historyViewModel.selectedItem
            .observeOn(scheduler!!)
            .map(Function<MeasurementResultWithSettings, List<MeasurementItem>> { resultWithSettings ->
                listOf(
                    MeasurementItem(carModel, resultWithSettings)
                )
            })
            .observeOn(uiScheduler!!)
            .subscribe(Consumer<List<MeasurementItem>> { resultItems ->
                this.resultItems!!.set(resultItems)
                resultsLoaded = true
                // For example, if the result arrives before the view exists, only resultsLoaded
                // becomes true and onViewCreated enables the buttons later. If the view exists
                // first, this line enables them.
                if (viewCreated) enableActionButtons()
            })
        itemsDisposable.addTo(disposables)
        // Each refresh request shows a long toast. runSafely wraps the call, which needs
        // requireContext and so a fragment attached to a context.
        val refreshDisposable = historyViewModel.refreshRequest
            .observeOn(uiScheduler!!)
            .subscribe(Consumer<Unit> {
                runSafely {
                    Toast.makeText(requireContext(), 2131952027, Toast.LENGTH_LONG).show()
                }
            })
        refreshDisposable.addTo(disposables)
        // Subscriptions are set up before select, so the subscribers above are already listening
        // when the selection is made. When there is no car model, a null id is passed together
        // with the result id.
        resultViewModel.startMeasurement()
        historyViewModel.select(carModel?.let { CarModelIds.resolveId(it) }, historyId)
        // Both flags and both gate keys are reset at this point. A result delivered through
        // uiScheduler sets resultsLoaded again, and the layout listeners mark the keys satisfied
        // once the footer drawables apply.
        resultsLoaded = false
        viewCreated = false
        conditionObserver.setKeyUnsatisfied("generate_report_condition")
        conditionObserver.setKeyUnsatisfied("repeat_measurement_condition")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The car model is read again here, independently of onCreate, so the header and the
        // history items use the same arguments.
        val args = requireArguments()
        val carModel = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("car_model_key", ParcelableCarModel::class.java)
        } else {
            args.getParcelable<ParcelableCarModel>("car_model_key")
        })?.toCore()

        super.onViewCreated(view, bundle)
        // Both listeners stay registered across layout passes until their condition succeeds; then
        // each removes itself. onDestroyView removes any listener that is still registered.
        repeatMeasurementListener = RepeatConditionListener(this)
        view.viewTreeObserver.addOnGlobalLayoutListener(repeatMeasurementListener)
        generateReportListener = GenerateReportConditionListener(this)
        view.viewTreeObserver.addOnGlobalLayoutListener(generateReportListener)

        val screenBinding = binding as MainScreenBinding

        screenBinding.header.headerBinding.let { headerBinding ->
            headerBinding.imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.hero_result))
            headerBinding.view2.setOnClickListener(BaseFragment.OpenDrawerClickListener(this))
        }

        // Name, title and description appear only for a car model that CarModelIds recognises. Any
        // other case, including a null model, shows the three hint strings.
        if (carModel != null && CarModelIds.hasId(carModel)) {
            screenBinding.header.timeText.text = carModel.name
            screenBinding.header.titleText.text = carModel.formatTitle(resources)
            screenBinding.header.subtitleText.text = carModel.formatDescription(resources)
        } else {
            screenBinding.header.timeText.text = getString(R.string.action_measurement_hint_suggested)
            screenBinding.header.titleText.text = getString(R.string.action_measurement_hint_result)
            screenBinding.header.subtitleText.text = getString(R.string.action_measurement_hint_details)
        }
        screenBinding.header.dateText.visibility = View.GONE

        // A null registration number sets the text to null, which leaves the view empty.
        screenBinding.header.countText.text = carModel?.registrationNumber

        val vin = carModel?.vin
        if (vin == null) {
            screenBinding.header.statusText.visibility = View.GONE
        } else {
            screenBinding.header.statusText.visibility = View.VISIBLE
            screenBinding.header.statusText.text = getString(R.string.main_header_vin, vin)
        }

        // The logo loads only when logo data exists. Otherwise iconView keeps whatever the layout
        // gives it.
        carModel?.brandLogoData?.let {
            Glide.with(this)
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(screenBinding.header.iconView)
        }

        // The progress indicator stays visible until the history subscriber or a clear request
        // hides it.
        screenBinding.progress.let {
            it.setRoundStrokeCaps()
            it.visibility = View.VISIBLE
        }
        screenBinding.secondList.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            // Default listeners are turned off for the current-result list only. firstList keeps
            // the defaults.
            it.adapter = FastAdapter.with(resultItems!!).apply {
                attachDefaultListeners = false
            }
        }
        // The history panel stays hidden until the first history emission fills
        // previousResultItems.
        screenBinding.firstPanel.visibility = View.GONE
        screenBinding.firstList.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = FastAdapter.with(previousResultItems!!)
        }

        // Both footer labels start disabled and without click listeners; enableActionButtons
        // attaches the listeners later.
        screenBinding.footer.titleRow.tvName.let {
            it.text = getString(R.string.action_measurement_repeat)
            it.isEnabled = false
        }
        screenBinding.footer.iconRow.tvName.let {
            it.text = getString(R.string.action_save_pdf)
            it.isEnabled = false
        }

        // Setting viewCreated before the resultsLoaded check lets an earlier result enable the
        // buttons now. A later result does it through the onCreate subscriber instead.
        viewCreated = true
        if (resultsLoaded) {
            enableActionButtons()
        }

        // Every earlier result is wrapped with the same carModel. Each emission replaces the whole
        // list, hides the progress indicator and shows firstPanel.
        val historyDisposable = historyViewModel.items
            .observeOn(scheduler!!)
            .map(Function<List<MeasurementResultWithSettings>, List<MeasurementItem>> { previousResultsWithSettings ->
                previousResultsWithSettings.map { MeasurementItem(carModel, it) }
            })
            .observeOn(uiScheduler!!)
            .subscribe(Consumer<List<MeasurementItem>> { previousResultItems ->
                this.previousResultItems!!.set(previousResultItems)
                (binding as MainScreenBinding?)!!.progress.visibility = View.GONE
                (binding as MainScreenBinding?)!!.firstPanel.visibility = View.VISIBLE
            })
        // These subscriptions go to viewDisposables, which keeps them apart from the disposables
        // filled in onCreate.
        historyDisposable.addTo(viewDisposables)
        // A clear request only hides the progress indicator; it leaves the lists and panels as
        // they are.
        val clearDisposable = historyViewModel.clearRequest
            .observeOn(uiScheduler!!)
            .subscribe(Consumer<Unit> {
                (binding as MainScreenBinding?)!!.progress.visibility = View.GONE
            })
        clearDisposable.addTo(viewDisposables)
    }

    /**
     * The back request is always forwarded to popupViewModel first. The base class then decides
     * whether the press is consumed.
     */
    override fun consumesBackPress(): Boolean {
        popupViewModel.requestBack()
        return super.consumesBackPress()
    }

    override fun clearBindings() {
        uiScheduler = null
        super.clearBindings()
    }

    /**
     * The listeners are removed from the root's ViewTreeObserver before super.onDestroyView runs,
     * while the binding is still reachable. The drawer click listener is cleared as well.
     */
    override fun onDestroyView() {
        repeatMeasurementListener?.let {
            (binding as MainScreenBinding?)?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        repeatMeasurementListener = null
        generateReportListener?.let {
            (binding as MainScreenBinding?)?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        generateReportListener = null
        (binding as MainScreenBinding?)?.header?.headerBinding?.view2?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        resultItems = null
        previousResultItems = null
        super.onDestroy()
    }

    /**
     * action and messageRes both return the class name.
     */
    override val action: String get() {
        return "MeasurementResultFragment"
    }

    override val messageRes: String get() {
        return "MeasurementResultFragment"
    }

    private var repeatMeasurementListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var viewCreated: Boolean = false

    /**
     * A WeakReference to the fragment means a listener left on the view tree does not keep the
     * fragment reachable. The same pattern is used in every nested class here.
     */
    private class RepeatConditionListener(
        parent: MeasurementResultFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef: WeakReference<MeasurementResultFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            val parent = parentRef.get() ?: return
            val binding = parent.binding as MainScreenBinding? ?: return
            // Both calls run on every layout pass until both succeed. The condition is satisfied
            // only when the drawable applies and the optional background is present.
            val actionDrawableExist =
                binding.footer.iconRow.root.drawableToBitmap()
            val actionBitmapOptional = binding.footer.iconRow.vBackground.createLeftCardOptional()
            if (actionDrawableExist && actionBitmapOptional.isPresent) {
                parent.conditionObserver.setKeySatisfied("repeat_measurement_condition")
                binding.footer.iconRow.vBackground.background = actionBitmapOptional.get()
                // The listener removes itself after success, so the background is assigned only
                // once.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    private fun openSaveReportPopup() {
        // The popup receives a one-element list holding this fragment's result id.
        val popupFragment = MeasurementResultSaveReportFragment.newInstance(
            listOf(
                requireArguments().getInt("result_id_key")
            )
        )
        proceedWithFragment(popupFragment, "measurement_result_popup")
    }
    /**
     * Both label chains are null-checked, so nothing happens when the binding is gone.
     */
    private fun enableActionButtons() {
        // Each footer label takes the listener of what it says ("repeat measurement", "save PDF").
        (binding as MainScreenBinding?)?.footer?.titleRow?.tvName?.let {
            it.isEnabled = true
            val clickListener = RepeatMeasurementClickListener(this)
            it.setOnClickListener(clickListener)
        }
        (binding as MainScreenBinding?)?.footer?.iconRow?.tvName?.let {
            it.isEnabled = true
            val clickListener = SaveReportClickListener(this)
            it.setOnClickListener(clickListener)
        }
    }

    /**
     * The condition gate invokes this function object. It applies one text size across both footer
     * labels together, with the bounds passed as given. It does nothing once the fragment or its
     * binding is gone.
     */
    private class AutoSizeTextAction(
        parent: MeasurementResultFragment
    ) : () -> Unit {
        private val parentRef: WeakReference<MeasurementResultFragment> = WeakReference(parent)

        override fun invoke() {
            applyAutoSize()
        }

        fun applyAutoSize() {
            val parent = parentRef.get() ?: return
            val binding = parent.binding as MainScreenBinding? ?: return
            applyUniformTextSize(
                10,
                18,
                binding.footer.titleRow.tvName,
                binding.footer.iconRow.tvName
            )
        }
    }

    /**
     * Only the titleRow drawable has to apply here. When it does, the generate_report_condition
     * key is satisfied and the listener removes itself.
     */
    private class GenerateReportConditionListener(
        parent: MeasurementResultFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef: WeakReference<MeasurementResultFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            val parent = parentRef.get() ?: return
            val binding = parent.binding as MainScreenBinding? ?: return
            val actionDrawableExist =
                binding.footer.titleRow.root.applyLeftCardDrawable()
            if (actionDrawableExist) {
                parent.conditionObserver.setKeySatisfied("generate_report_condition")
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    private class SaveReportClickListener(
        parent: MeasurementResultFragment
    ) : View.OnClickListener {
        private val parentRef: WeakReference<MeasurementResultFragment> = WeakReference(parent)

        override fun onClick(view: View?) {
            val parent = parentRef.get() ?: return
            parent.openSaveReportPopup()
        }
    }

    /**
     * When a car model was passed, the model and result id are handed to selectPair. Navigation
     * back by one step happens in every case, including a null car model.
     */
    private class RepeatMeasurementClickListener(
        parent: MeasurementResultFragment
    ) : View.OnClickListener {
        private val parentRef: WeakReference<MeasurementResultFragment> = WeakReference(parent)

        override fun onClick(view: View?) {
            val parent = parentRef.get() ?: return
            val viewModel = parent.resultViewModel
            val args = parent.requireArguments()
            val parcelableCarModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("car_model_key", ParcelableCarModel::class.java)
            } else {
                args.getParcelable<ParcelableCarModel>("car_model_key")
            }
            parcelableCarModel?.let {
                viewModel.selectPair(
                    it.toCore(),
                    parent.requireArguments().getInt("result_id_key")
                )
            }
            parent.navigateBack(1)
        }
    }
}

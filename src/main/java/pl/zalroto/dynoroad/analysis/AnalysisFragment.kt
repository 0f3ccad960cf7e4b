/*
 * Shows a list of cars inside a motion container whose progress is saved, with a search input, a
 * sort-by card and four sort-option cards, and routes taps on cars to results, analysis or sync
 * dialogs depending on connectivity and each car's measurements. Streams from the fragment-scoped
 * CarSelectionWrapper are turned into adapter items on backgroundScheduler and bound on scheduler,
 * while the dialogs it shows report back through the implemented Callback interfaces. Card shapes
 * are applied by global layout listeners that retry on every layout pass until both a mask and a
 * drawable succeed; each card keeps at most one pending listener in a field so it can be removed.
 * Sort state and the footer action live in function-valued fields that outlive the view, so
 * onViewCreated replays them and onDestroyView must remove every listener it registered.
 */
package pl.zalroto.dynoroad.analysis

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.florent37.shapeofview.ShapeOfView
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import kotlin.reflect.KMutableProperty0
import pl.zalroto.dynoroad.analysis.dialogs.DataSyncDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.DeleteCarWarningDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.NoMeasurementsWarningDialogFragment
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.utils.NoOpItemTouchCallback
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.dialogs.OfflineSynchronizationDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import pl.zalroto.dynoroad.view.applyCenterCardDrawable as setActivatedSearchTileMask
import pl.zalroto.dynoroad.view.createLeftCardOptional as getActivatedSearchTileDrawable
import pl.zalroto.dynoroad.view.applyCenterCardDrawable as setDeactivatedSearchTileMask
import pl.zalroto.dynoroad.view.createFlippedSplitCardOptional as getDeactivatedSearchTileDrawable
import pl.zalroto.dynoroad.view.applyRightSplitCardDrawable as setSelectedSortByTileMask
import pl.zalroto.dynoroad.view.createSplitCardOptional as getSelectedSortByTileDrawable
import pl.zalroto.dynoroad.view.applyRightSplitCardDrawable as setUnselectedSortByTileMask
import pl.zalroto.dynoroad.view.createFlippedCardOptional as getUnselectedSortByTileDrawable
import pl.zalroto.dynoroad.view.applyCenterCardDrawable as setActiveOptionAzTileMask
import pl.zalroto.dynoroad.view.createLeftCardOptional as getActiveOptionAzTileDrawable
import pl.zalroto.dynoroad.view.applyCenterCardDrawable as setInactiveOptionAzTileMask
import pl.zalroto.dynoroad.view.createCenterCardOptional as getInactiveOptionAzTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setActiveOptionZaTileMask
import pl.zalroto.dynoroad.view.createMirroredCardOptional as getActiveOptionZaTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setInactiveOptionZaTileMask
import pl.zalroto.dynoroad.view.createMirroredTripleCardOptional as getInactiveOptionZaTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setActiveOptionDownTileMask
import pl.zalroto.dynoroad.view.createMirroredCardOptional as getActiveOptionDownTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setInactiveOptionDownTileMask
import pl.zalroto.dynoroad.view.createMirroredTripleCardOptional as getInactiveOptionDownTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setActiveOptionUpTileMask
import pl.zalroto.dynoroad.view.createMirroredCardOptional as getActiveOptionUpTileDrawable
import pl.zalroto.dynoroad.view.applyMirroredAltCardDrawable as setInactiveOptionUpTileMask
import pl.zalroto.dynoroad.view.createMirroredTripleCardOptional as getInactiveOptionUpTileDrawable
import com.mikepenz.fastadapter.IItem as AdapterItem
import unnamed.AnalysisDialogs
import unnamed.CarSelectionViewModel.CarItem
import unnamed.CarInfoDialogs
import unnamed.CarModel
import unnamed.CarSelectionWrapper as CarSelectionViewModel
import unnamed.DeleteCarWarningDialogs
import com.mikepenz.fastadapter.adapters.FastItemAdapter as ItemAdapter
import unnamed.ItemDragCallback
import java8.util.Optional as LayoutFlow
import unnamed.MeasurementListViewModel
import unnamed.OfflineSynchronizationDialogs
import unnamed.ProgressMotionBinding
import unnamed.CarVisibilityViewModel as ResultsViewModel
import unnamed.Septuple
import unnamed.SortByCardBinding
import unnamed.StatusPanelBinding
import unnamed.TriggerDataSync
import unnamed.VehicleTypes

/**
 * Receives results from the data-sync, delete-warning, no-measurements and offline-sync dialogs it
 * opens on childFragmentManager; each result resets the sync panel state, rebuilds drag handling,
 * forwards a car to the view model or reloads the list.
 */
class AnalysisFragment : BaseFragment<ProgressMotionBinding>(), DataSyncDialogFragment.Callback,
    DeleteCarWarningDialogFragment.Callback, NoMeasurementsWarningDialogFragment.Callback,
    OfflineSynchronizationDialogFragment.Callback2 {

    companion object Factory {
        fun create(): AnalysisFragment {
            return AnalysisFragment()
        }
    }

    /**
     * Set from outside before onStart, which dereferences it with !!; its listener is added in
     * onStart and removed in onStop, and onDestroy nulls it.
     */
    @JvmField
    var connectivityMonitor: ConnectivityObserver? = null
    /**
     * Scheduler on which buildCarItems runs, apart from the scheduler that touches views; it must
     * be set before onViewCreated, which dereferences it with !!.
     */
    @JvmField
    var backgroundScheduler: Scheduler? = null
    /**
     * Motion container progress saved in onDestroyView and applied once in the next onViewCreated,
     * then cleared.
     */
    private var savedProgress: Float? = null
    /**
     * First visible list row saved in onDestroyView; it may be RecyclerView.NO_POSITION, which
     * onCarItems skips. It is applied after the next item list arrives, then cleared.
     */
    private var savedScrollPosition: Int? = null
    /**
     * Exists only between onViewCreated and onDestroyView; onCarItems dereferences it with !!.
     */
    private var adapter: ItemAdapter<AdapterItem<RecyclerView.ViewHolder>>? = null
    /**
     * Rebuilt by setupDragAndDrop, which first detaches the previous helper from the list.
     */
    private var dragTouchHelper: ItemTouchHelper? = null
    /**
     * Kept so that onDestroyView can remove the same watcher instance it added.
     */
    private var searchTextWatcher: SimpleTextWatcher? = null
    /**
     * The search card's pending layout listener; clearSearchListener removes it before another is
     * added.
     */
    private var searchLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * One pending layout listener per sort-option card, written by setupSortOptions through
     * property references and removed and nulled by clearSortOptionListeners.
     */
    internal var azCardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    internal var downCardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    internal var upCardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    internal var zaCardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The sort-by card's pending layout listener, replaced through setSortByState and removed by
     * clearSortByListener.
     */
    private var sortByLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Run by the footer click through DelegateClickListener. Sync-panel events swap it,
     * clearDialogState resets it, and onDestroyView nulls it so that a late click does nothing.
     */
    private var backClickAction: (() -> Unit)? = ::showDataSyncDialog
    /**
     * Replays the last sort-by state when the view is rebuilt, because setSortByState stores the
     * function for the state it just applied. It survives onDestroyView; onCreate resets it and
     * onDetach nulls it.
     */
    private var sortByAction: (() -> Unit)? = ::unselectSortBy
    /**
     * Replays the last chosen sort option on a view rebuild; setupSortOptions stores the chosen
     * option's bind function here.
     */
    private var sortOptionAction: (() -> Unit)? = ::bindAzOption
    /**
     * Scoped to this fragment, unlike the two view models below, which are obtained from the
     * activity and live as long as it does.
     */
    private val analysisViewModel: CarSelectionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[CarSelectionViewModel::class.java]
    }
    private val carViewModel: MeasurementListViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[MeasurementListViewModel::class.java]
    }
    /**
     * Handler for cars that have measurements, reached through notifyCarSelected; setSearchMode
     * swaps it between openResults when online and startAnalysisForCar when offline.
     */
    private var carSelectedCallback: (CarModel) -> Unit = ::openResults
    /**
     * Run by invokeContinueAction from the virtual list entry. Online it opens the results screen
     * without a car; offline it shows the offline sync dialog.
     */
    private var dismissCallback: () -> Unit = ::openResultsScreen
    private val resultsViewModel: ResultsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[ResultsViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressMotionBinding {
        return ProgressMotionBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are the defaults for a fresh attach. onDetach nulls both fields, and onViewCreated
        // invokes both with !!, so they must be set again here.
        sortByAction = ::unselectSortBy
        sortOptionAction = ::bindAzOption
    }

    /**
     * Builds the list, search, sort and drag handlers, then subscribes to the view model streams;
     * every subscription is collected in viewCompositeDisposable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ItemAdapter<AdapterItem<RecyclerView.ViewHolder>>().apply {
            attachDefaultListeners = false
        }
        binding!!.summaryPanel.apply {
            // The image comes from a drawable resource, and the overlay's click goes to a base
            // class listener that opens the drawer.
            imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), 2131230886))
            overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this@AnalysisFragment))
        }
        // Set again here because onDestroyView nulls it.
        backClickAction = ::showDataSyncDialog
        // The footer listener is registered only once; reassigning backClickAction is enough to
        // change what a click does.
        binding!!.footerPanel.root.setOnClickListener(DelegateClickListener(this))
        // Gestures on the motion container stay off until onCarItems receives a non-empty list.
        binding!!.motionContainer.setInteractionEnabled(false)
        binding!!.progressView.apply {
            visibility = View.VISIBLE
            setRoundStrokeCaps()
        }
        binding!!.itemList.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = this@AnalysisFragment.adapter!!
        }
        // Attaches to itemList, so it comes after the list has been configured.
        setupDragAndDrop()
        // Starts with the activated search look; FocusChangeListener swaps between the two looks
        // as focus changes.
        activateSearch()
        binding!!.statusPanel.input.apply {
            searchTextWatcher = SearchTextWatcher(this@AnalysisFragment)
            // The callback will be removed when destroying the view
            addTextChangedListener(searchTextWatcher)
        }
        // Replays the saved sort-by state, which is hidden by default.
        sortByAction!!.invoke()
        binding!!.statusPanel.input.apply {
            onFocusChangeListener =
                FocusChangeListener(this@AnalysisFragment)
        }
        // Replays the chosen sort option; this also asks the view model to sort by that option.
        sortOptionAction!!.invoke()
        // Applied before any items arrive, so the container opens at the position it had when the
        // view was destroyed.
        savedProgress?.let {
            binding!!.motionContainer.progress = it
            savedProgress = null
        }
        // Items are built on backgroundScheduler and bound on scheduler; buildCarItems only
        // creates objects and never touches views.
        analysisViewModel
            .carDetails()
            .observeOn(backgroundScheduler!!)
            .map(::buildCarItems)
            .observeOn(scheduler!!)
            .subscribe(::onCarItems)
            .addTo(viewCompositeDisposable)
        // Each measurement is attached to the activity-scoped view model first, and only then is
        // the car selected.
        analysisViewModel
            .carMeasurements()
            .observeOn(scheduler!!)
            .subscribe { (car, measurements) ->
                measurements.forEach { measurement -> carViewModel.attachMeasurement(car, measurement) }
                analysisViewModel.select(car)
            }
            .addTo(viewCompositeDisposable)
        analysisViewModel
            .closeRequests()
            .observeOn(scheduler!!)
            .subscribe {
                navigateBack()
            }
            .addTo(viewCompositeDisposable)
        // Dialogs and toasts from these streams go through runWhenResumed instead of being shown
        // directly from the stream.
        analysisViewModel
            .offlineSyncRequests()
            .observeOn(scheduler!!)
            .subscribe {
                runWhenResumed { showOfflineSyncDialog() }
            }
            .addTo(viewCompositeDisposable)
        analysisViewModel
            .errorMessages()
            .observeOn(scheduler!!)
            .subscribe { errorMessage ->
                runWhenResumed {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
            .addTo(viewCompositeDisposable)
        analysisViewModel
            .analysisRequests()
            .observeOn(scheduler!!)
            .subscribe { carModel ->
                runWhenResumed { showAnalysisDialog(carModel) }
            }
            .addTo(viewCompositeDisposable)
        analysisViewModel
            .hideSyncPanelEvents()
            .observeOn(scheduler!!)
            .subscribe {
                // Only hides the panel; backClickAction keeps whatever the last panel event set.
                binding!!.syncPanel.visibility = View.GONE
            }
            .addTo(viewCompositeDisposable)
        // Both panel events show the sync panel and point the footer click at the matching dialog;
        // clearDialogState undoes this when a dialog reports back.
        analysisViewModel
            .dataSyncEvents()
            .observeOn(scheduler!!)
            .subscribe {
                binding!!.syncPanel.visibility = View.VISIBLE
                backClickAction = { showDataSyncDialog() }
            }
            .addTo(viewCompositeDisposable)
        analysisViewModel
            .deleteWarningEvents()
            .observeOn(scheduler!!)
            .subscribe {
                binding!!.syncPanel.visibility = View.VISIBLE
                backClickAction = { showDeleteCarWarning() }
            }
            .addTo(viewCompositeDisposable)
        // Any emission reloads the list whatever its value, because the value is ignored.
        resultsViewModel
            .visibility
            .observeOn(scheduler!!)
            .subscribe {
                showLoadingState()
            }
            .addTo(viewCompositeDisposable)
    }

    /**
     * Refreshes the list and starts following connectivity, which drives setSearchMode until
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        analysisViewModel.refresh()
        connectivityMonitor!!.addListener(::onDisconnectedChanged)
    }

    /**
     * Hides the sync panel, rebuilds drag handling and passes the car, which may be null, to the
     * view model.
     */
    override fun onDeleteConfirmed(carModel: CarModel?) {
        clearDialogState()
        setupDragAndDrop()
        analysisViewModel.confirmCar(carModel)
    }

    /**
     * A cancelled warning only rebuilds drag handling and leaves the sync panel and footer action
     * as they were.
     */
    override fun onCancelled() {
        setupDragAndDrop()
    }

    /**
     * Settles the sync panel state before the chosen car is synchronized.
     */
    override fun onCarModelSelected(model: CarModel) {
        clearDialogState()
        analysisViewModel.synchronizeCar(model)
    }

    /**
     * Both sync completion and cancellation hide the list and trigger a reload.
     */
    override fun onSyncCompleted() {
        showLoadingState()
    }

    override fun onCancelRequested() {
        showLoadingState()
    }

    /**
     * Opens the data sync dialog again after synchronization.
     */
    override fun onSynchronized() {
        showDataSyncDialog()
    }

    override fun onStop() {
        // Removes the listener added in onStart, using a reference to the same function.
        connectivityMonitor!!.removeListener(::onDisconnectedChanged)
        analysisViewModel
            .refresh()
        super.onStop()
    }

    /**
     * Clears the references to dependencies.
     */
    override fun onDestroy() {
        connectivityMonitor = null
        scheduler = null
        super.onDestroy()
    }

    /**
     * Saves the list and motion state and clears the references to view listeners.
     */
    override fun onDestroyView() {
        backClickAction = null
        // Saved while the binding still exists. findFirstVisibleItemPosition returns
        // RecyclerView.NO_POSITION when no row is visible, and onCarItems skips that value.
        savedScrollPosition =
            (binding?.itemList?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        savedProgress = binding?.motionContainer?.progress
        // Each clear removes the pending layout listener from its card and nulls the field, so the
        // next view starts with none; the binding!! calls below throw if the binding is already
        // gone.
        clearSearchListener()
        binding!!.statusPanel.input.apply {
            onFocusChangeListener = null
            removeTextChangedListener(searchTextWatcher!!)
        }
        searchTextWatcher = null
        clearSortByListener()
        binding!!.clSortByCard.touchFeedback.setOnClickListener(null)
        clearSortOptionListeners()
        binding!!.summaryPanel.overlayView.setOnClickListener(null)
        binding!!.footerPanel.root.setOnClickListener(null)
        // Both are rebuilt in the next onViewCreated.
        adapter = null
        dragTouchHelper = null
        super.onDestroyView()
    }

    /**
     * Clears the references to callbacks.
     */
    override fun onDetach() {
        // onCreate sets both again before the next view is built.
        sortByAction = null
        sortOptionAction = null
        super.onDetach()
    }

    // region Extensions

    /** The monitor reports being offline; the search mode takes the online state. */
    private fun onDisconnectedChanged(disconnected: Boolean) = setSearchMode(!disconnected)

    /**
     * Online, a car with measurements opens its results and the virtual entry opens the results
     * screen; offline, such a car goes to startAnalysisForCar and the entry shows the offline sync
     * dialog. Items call notifyCarSelected and invokeContinueAction, so the switch reaches items
     * already in the list without rebuilding them.
     */
    internal fun setSearchMode(active: Boolean) {
        when (active) {
            true -> {
                carSelectedCallback = ::openResults
                dismissCallback = ::openResultsScreen
                analysisViewModel.refresh()
            }
            false -> {
                carSelectedCallback = ::startAnalysisForCar
                dismissCallback = ::showOfflineSyncDialog
                analysisViewModel.pause()
            }
        }
    }

    /**
     * Both results routes use the same fragment tag.
     */
    private fun openResults(carId: CarModel) = proceedWithFragment(
        ResultsFragment.create(carId),
        "analysis_results"
    )

    private fun openResultsScreen() = proceedWithFragment(
        ResultsFragment.create(),
        "analysis_results"
    )

    /**
     * Items always call this, and it forwards to whatever carSelectedCallback is at the moment of
     * the tap.
     */
    internal fun notifyCarSelected(carModel: CarModel) {
        carSelectedCallback.invoke(carModel)
    }

    private fun showAnalysisDialog(carModel: CarModel) {
        AnalysisDialogs.show(childFragmentManager, carModel)
    }

    /**
     * Transmission support decides between the analysis dialog and a short toast.
     */
    internal fun startAnalysisForCar(car: CarModel) {
        when (VehicleTypes.isSupported(car.transmission)) {
            true -> showAnalysisDialog(car)
            false -> showNoMeasurementsError()
        }
    }

    internal fun invokeContinueAction() {
        dismissCallback.invoke()
    }

    internal fun showOfflineSyncDialog() {
        OfflineSynchronizationDialogs.show(childFragmentManager)
    }

    /**
     * Passed to the virtual list entry as its handler when there are no measurements.
     */
    internal fun onNoMeasurements() {
        showNoMeasurementsError()
    }

    /**
     * The message comes from a string resource.
     */
    private fun showNoMeasurementsError() {
        Toast.makeText(requireContext(), 2131951780, Toast.LENGTH_SHORT).show()
    }

    internal fun showCarInfoDialog(car: CarModel) {
        CarInfoDialogs.show(childFragmentManager, car)
    }

    internal fun openChangeVehicleData(car: CarModel) {
        proceedWithFragment(
            ChangeVehicleDataFragment.newInstance(car),
            "change_vehicle_data"
        )
    }

    /**
     * Used as the default footer action and again after onSynchronized.
     */
    internal fun showDataSyncDialog() {
        TriggerDataSync.show(childFragmentManager)
    }

    private fun showDeleteCarWarning() {
        DeleteCarWarningDialogs.show(childFragmentManager)
    }

    /**
     * A dialog result settles the event that showed the sync panel: the panel is hidden and the
     * footer click goes back to its initial action.
     */
    private fun clearDialogState() {
        binding?.syncPanel?.visibility = View.GONE
        backClickAction = ::showDataSyncDialog
    }

    /**
     * INVISIBLE keeps the list's space in the layout; the progress view stays up until onCarItems
     * hides it when reloaded items arrive.
     */
    private fun showLoadingState() {
        binding?.contentLayout?.visibility = View.INVISIBLE
        binding?.progressView?.visibility = View.VISIBLE
        analysisViewModel.reload()
    }

    // region Search

    private fun activateSearch() {
        // Input background for the activated look; deactivateSearch clears it instead.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            2131231081,
            null
        )
        setSearchState(ActivatedSearchOnGlobalLayoutListener(this), drawable)
    }

    private fun deactivateSearch() {
        setSearchState(DeactivatedSearchOnGlobalLayoutListener(this), null)
    }

    /**
     * Removes the previous listener first so only one search listener is pending, and stores the
     * new one before adding it so that clearSearchListener can find it.
     */
    private fun setSearchState(
        listener: SearchOnGlobalLayoutListener,
        background: Drawable?
    ) {
        clearSearchListener()
        binding?.statusPanel?.input?.background = background
        binding?.statusPanel?.root?.viewTreeObserver?.addOnGlobalLayoutListener(
            listener
                .also { searchLayoutListener = it }
        )
    }

    // endregion

    // region Sort-By

    internal fun selectSortBy() {
        // The option list is shown only while sort-by is selected; unselecting uses GONE, so the
        // list then takes no space.
        binding!!.cardList.root.visibility = View.VISIBLE
        setSortByState(SelectedSortByOnGlobalLayoutListener(this), true)
    }

    internal fun unselectSortBy() {
        binding!!.cardList.root.visibility = View.GONE
        setSortByState(UnselectedSortByOnGlobalLayoutListener(this), false)
    }

    /**
     * Clears the content background so the old shape is not shown until the new listener sets one.
     * Then it records the applied state in sortByAction and makes the card's touch target switch
     * to the opposite state. For example, unselectSortBy stores ::unselectSortBy, and the next
     * click calls selectSortBy.
     */
    private fun setSortByState(listener: SortByOnGlobalLayoutListener, selected: Boolean) {
        clearSortByListener()
        binding?.clSortByCard?.clCardContent?.background = null
        binding?.clSortByCard?.sovCard?.viewTreeObserver?.addOnGlobalLayoutListener(
            listener
                .also { sortByLayoutListener = it }
        )
        sortByAction = when (selected) {
            true -> ::selectSortBy
            false -> ::unselectSortBy
        }
        binding?.clSortByCard?.touchFeedback
            ?.setOnClickListener(
                ChangeCardClickListener(
                    mChangeCardDelegate = when (selected) {
                        true -> ::unselectSortBy
                        false -> ::selectSortBy
                    }
                )
            )
    }

    // endregion

    // region Sort options

    internal fun bindAzOption() {
        // Each bind function passes its card, its listener field and how to recolor it; Az and Za
        // tint their text, while Down and Up tint their image.
        val card = binding!!.cardList.sortOptionAz.sovCard
        val text = binding!!.cardList.sortOptionAz.tvText
        setupSortOptions(card, ::azCardListener) { color -> text.setTextColor(color) }
    }

    internal fun bindZaOption() {
        val card = binding!!.cardList.sortOptionZa.sovCard
        val text = binding!!.cardList.sortOptionZa.tvText
        setupSortOptions(card, ::zaCardListener) { color -> text.setTextColor(color) }
    }

    internal fun bindDownOption() {
        val card = binding!!.cardList.sortOptionDown.sovCard
        val image = binding!!.cardList.sortOptionDown.ivImage
        setupSortOptions(card, ::downCardListener) { color -> image.setColorFilter(color) }
    }

    internal fun bindUpOption() {
        val card = binding!!.cardList.sortOptionUp.sovCard
        val image = binding!!.cardList.sortOptionUp.ivImage
        setupSortOptions(card, ::upCardListener) { color -> image.setColorFilter(color) }
    }

    /**
     * Marks [card] as the chosen sort option and makes the other options clickable again.
     */
    private fun setupSortOptions(
        card: ShapeOfView,
        cardListenerProperty: KMutableProperty0<ViewTreeObserver.OnGlobalLayoutListener?>,
        colorSetter: (Int) -> Unit
    ) {
        // Maps each option card to: its touch target, its bind function, the listener used when it
        // is not chosen, the listener used when it is chosen, its listener field, its recolor
        // function and its view model sort call. All eight listeners are created on every call,
        // although only four get registered.
        val options: MutableMap<ShapeOfView, Septuple<View, () -> Unit, SortOptionCardOnGlobalLayoutListener,
                SortOptionCardOnGlobalLayoutListener, KMutableProperty0<ViewTreeObserver.OnGlobalLayoutListener?>,
                (Int) -> Unit, () -> Unit>> =
            mutableMapOf(
                binding!!.cardList.sortOptionAz.sovCard to Septuple(
                    binding!!.cardList.sortOptionAz.vTouchFeedback,
                    ::bindAzOption,
                    ActiveOptionAZOnGlobalLayoutListener(this),
                    InactiveOptionAZOnGlobalLayoutListener(this),
                    ::azCardListener,
                    binding!!.cardList.sortOptionAz.tvText.let { text -> { color: Int -> text.setTextColor(color) } },
                    analysisViewModel::sortByNameAscending
                ),
                binding!!.cardList.sortOptionZa.sovCard to Septuple(
                    binding!!.cardList.sortOptionZa.vTouchFeedback,
                    ::bindZaOption,
                    ActiveOptionZAOnGlobalLayoutListener(this),
                    InactiveOptionZAOnGlobalLayoutListener(this),
                    ::zaCardListener,
                    binding!!.cardList.sortOptionZa.tvText.let { text -> { color: Int -> text.setTextColor(color) } },
                    analysisViewModel::sortByNameDescending
                ),
                binding!!.cardList.sortOptionDown.sovCard to Septuple(
                    binding!!.cardList.sortOptionDown.vTouchFeedback,
                    ::bindDownOption,
                    ActiveOptionDownOnGlobalLayoutListener(this),
                    InactiveOptionDownOnGlobalLayoutListener(this),
                    ::downCardListener,
                    binding!!.cardList.sortOptionDown.ivImage.let { image -> { color: Int -> image.setColorFilter(color) } },
                    analysisViewModel::sortDescending
                ),
                binding!!.cardList.sortOptionUp.sovCard to Septuple(
                    binding!!.cardList.sortOptionUp.vTouchFeedback,
                    ::bindUpOption,
                    ActiveOptionUpOnGlobalLayoutListener(this),
                    InactiveOptionUpOnGlobalLayoutListener(this),
                    ::upCardListener,
                    binding!!.cardList.sortOptionUp.ivImage.let { image -> { color: Int -> image.setColorFilter(color) } },
                    analysisViewModel::sortAscending
                )
            )
        // card must be one of the four option cards, or !! throws; removing it leaves the other
        // three in options. For example, bindZaOption leaves Az, Down and Up.
        val chosenOption = options.remove(card)!!
        val inactiveColor = ResourcesCompat.getColor(resources, 2131099765, null)
        // Each unchosen option gets a touch background, a click that binds it as the chosen one,
        // and the inactive color from a color resource.
        for ((_, option) in options) {
            val touchFeedback = option.first
            touchFeedback.background = ResourcesCompat.getDrawable(touchFeedback.resources, 2131231081, null)
            touchFeedback.setOnClickListener(DeactivateButtonClickListener(option.second))
            option.sixth(inactiveColor)
        }
        // The chosen option loses its touch background and click, so tapping it again does
        // nothing. colorSetter tints it with a second color resource; the option's own sixth slot
        // is not used for it.
        val touchFeedback = chosenOption.first
        touchFeedback.background = null
        touchFeedback.setOnClickListener(null)
        colorSetter(ResourcesCompat.getColor(touchFeedback.resources, 2131100283, null))

        // Old listeners are removed before new ones are stored, because each field holds only one;
        // overwriting a field first would leave its old listener registered.
        clearSortOptionListeners()

        // Unchosen cards get the third slot's listener (an ActiveOption class), and the chosen
        // card gets the fourth (an InactiveOption class). Each listener is stored in its field
        // before being added, so clearSortOptionListeners can remove it.
        for ((optionCard, option) in options) {
            val listener = option.third
            val viewTreeObserver = optionCard.viewTreeObserver
            option.fifth.set(listener)
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        val listener = chosenOption.fourth
        val viewTreeObserver = card.viewTreeObserver
        cardListenerProperty.set(listener)
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Stored so that onViewCreated replays this choice after a rebuild; the view model sort
        // runs last, after all views have been updated.
        sortOptionAction = chosenOption.second
        chosenOption.seventh()
    }

    // endregion

    private fun clearSearchListener() {
        // Nulls the field only when it held a listener; the removal is skipped when the binding is
        // gone. The listener may already have removed itself after a successful pass.
        searchLayoutListener?.run {
            binding?.statusPanel?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            searchLayoutListener = null
        }
    }

    private fun clearSortByListener() {
        sortByLayoutListener?.run {
            binding?.clSortByCard?.sovCard?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            sortByLayoutListener = null
        }
    }

    /**
     * Each card's field is handled on its own, so any subset of the four may be pending.
     */
    private fun clearSortOptionListeners() {
        azCardListener?.run {
            binding?.cardList?.sortOptionAz?.sovCard?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            azCardListener = null
        }
        zaCardListener?.run {
            binding?.cardList?.sortOptionZa?.sovCard?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            zaCardListener = null
        }
        downCardListener?.run {
            binding?.cardList?.sortOptionDown?.sovCard?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            downCardListener = null
        }
        upCardListener?.run {
            binding?.cardList?.sortOptionUp?.sovCard?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            upCardListener = null
        }
    }

    // endregion

    // region Drag actions

    private fun setupDragAndDrop() {
        // Detaching the old helper first keeps a single helper on the list when this runs again
        // after a delete dialog result.
        dragTouchHelper?.attachToRecyclerView(null)
        // The drag and swipe settings come from integer resources; ItemDragCallback wraps
        // NoOpItemTouchCallback, and the result is wrapped in an ItemTouchHelper.
        dragTouchHelper = ItemDragCallback(NoOpItemTouchCallback())
            .setDragEnabled(
                resources.getInteger(2131492866)
            )
            .setSwipeEnabled(
                resources.getInteger(2131492867)
            )
            .let(::ItemTouchHelper)
        dragTouchHelper!!.attachToRecyclerView(binding!!.itemList)
    }

    // endregion

    override val action: String get() {
        return "AnalysisFragment"
    }

    /**
     * Returns the same fixed string as action.
     */
    override val messageRes: String get() {
        return "AnalysisFragment"
    }

    /**
     * Maps each CarItem to one list item. The tap action is notifyCarSelected when
     * measurementCount is not 0, otherwise startAnalysisForCar when the car is available,
     * otherwise null. For example, a count of 3 goes through carSelectedCallback, a count of 0 on
     * an available car starts analysis, and a count of 0 on an unavailable car gets no action.
     * Virtual entries become CarAnalysisItem and do not use that action.
     */
    private fun buildCarItems(allCarDetails: List<CarItem>): List<Any> {
        return allCarDetails.map { carDetails ->
            val carSelectedAction: ((CarModel) -> Unit)? = when {
                carDetails.measurementCount != 0 -> ::notifyCarSelected
                carDetails.isAvailable -> ::startAnalysisForCar
                else -> null
            }
            if (carDetails.isVirtual)
                CarAnalysisItem(carDetails.measurementCount, ::invokeContinueAction, ::onNoMeasurements)
            else
                CarModelItem(carDetails, carSelectedAction, ::showCarInfoDialog, ::openChangeVehicleData)
        }
    }

    /**
     * isInteractionEnabled is read before it is changed, so an empty list returns the motion
     * container to its start only if gestures were on from an earlier non-empty list.
     */
    private fun onCarItems(carItems: List<Any>) {
        if (carItems.isEmpty()) {
            if (binding!!.motionContainer.isInteractionEnabled) {
                binding!!.motionContainer.transitionToStart()
            }
        }
        binding!!.motionContainer.setInteractionEnabled(carItems.isNotEmpty())
        when {
            carItems.isEmpty() -> View.INVISIBLE
            else -> View.VISIBLE
        }.let(binding!!.contentLayout::setVisibility)
        binding!!.progressView.visibility = View.GONE
        // The cast is unchecked, so every element produced by buildCarItems must be an
        // AdapterItem.
        adapter!!.set(carItems as List<AdapterItem<RecyclerView.ViewHolder>>)
        // Scrolls only after the items are set so that the index can resolve; it runs once and
        // skips NO_POSITION.
        savedScrollPosition?.let { index ->
            when (index) {
                RecyclerView.NO_POSITION -> null
                else -> binding!!.itemList.layoutManager!!.scrollToPosition(index)
            }
            savedScrollPosition = null
        }
    }

    // endregion

    class ActivatedSearchOnGlobalLayoutListener(
        fragment: AnalysisFragment
    ) : SearchOnGlobalLayoutListener(
        cardBinding = fragment.binding!!.statusPanel,
        mCardGetTileMaskDelegate = { card -> card.setActivatedSearchTileMask() },
        mCardContentGetTileDrawableDelegate = { content -> content.getActivatedSearchTileDrawable() }
    )

    /**
     * Sort-option listeners read their card and content from the binding when constructed, so the
     * binding must exist then; after that they hold only weak references.
     */
    class ActiveOptionAZOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionAz.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionAz.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setActiveOptionAzTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getActiveOptionAzTileDrawable() }
        )

    /**
     * The Down, Up and Za listeners share one imported mask function. Within each of the active
     * and inactive groups they also share one drawable function, so they differ only in the card
     * and content they target.
     */
    class ActiveOptionDownOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionDown.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionDown.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setActiveOptionDownTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getActiveOptionDownTileDrawable() }
        )

    class ActiveOptionUpOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionUp.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionUp.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setActiveOptionUpTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getActiveOptionUpTileDrawable() }
        )

    class ActiveOptionZAOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionZa.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionZa.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setActiveOptionZaTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getActiveOptionZaTileDrawable() }
        )

    /**
     * Its mask function is the same import as the activated listener's, so the two search
     * listeners differ only in the content drawable they build.
     */
    class DeactivatedSearchOnGlobalLayoutListener(
        fragment: AnalysisFragment
    ) : SearchOnGlobalLayoutListener(
        cardBinding = fragment.binding!!.statusPanel,
        mCardGetTileMaskDelegate = { card -> card.setDeactivatedSearchTileMask() },
        mCardContentGetTileDrawableDelegate = { content -> content.getDeactivatedSearchTileDrawable() }
    )

    class InactiveOptionAZOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionAz.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionAz.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setInactiveOptionAzTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getInactiveOptionAzTileDrawable() }
        )

    class InactiveOptionDownOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionDown.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionDown.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setInactiveOptionDownTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getInactiveOptionDownTileDrawable() }
        )

    class InactiveOptionUpOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionUp.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionUp.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setInactiveOptionUpTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getInactiveOptionUpTileDrawable() }
        )

    class InactiveOptionZAOnGlobalLayoutListener(fragment: AnalysisFragment) :
        SortOptionCardOnGlobalLayoutListener(
            cardView = fragment.binding!!.cardList.sortOptionZa.sovCard,
            cardContentLayout = fragment.binding!!.cardList.sortOptionZa.clCardContent,
            mCardGetTileMaskDelegate = { card -> card.setInactiveOptionZaTileMask() },
            mCardContentGetTileDrawableDelegate = { content -> content.getInactiveOptionZaTileDrawable() }
        )

    /**
     * Selected and unselected share the imported mask function and differ only in the content
     * drawable.
     */
    class SelectedSortByOnGlobalLayoutListener(
        fragment: AnalysisFragment
    ) : SortByOnGlobalLayoutListener(
        cardBinding = fragment.binding!!.clSortByCard,
        mCardGetTileMaskDelegate = { card -> card.setSelectedSortByTileMask() },
        mCardContentGetTileDrawableDelegate = { content -> content.getSelectedSortByTileDrawable() }
    )

    class UnselectedSortByOnGlobalLayoutListener(
        fragment: AnalysisFragment
    ) : SortByOnGlobalLayoutListener(
        cardBinding = fragment.binding!!.clSortByCard,
        mCardGetTileMaskDelegate = { card -> card.setUnselectedSortByTileMask() },
        mCardContentGetTileDrawableDelegate = { content -> content.getUnselectedSortByTileDrawable() }
    )

    // region Private classes

    /**
     * Switches the search card state when the search input gains or loses focus.
     */
    private class FocusChangeListener(
        fragment: AnalysisFragment
    ) : View.OnFocusChangeListener {

        private val fragmentRef = WeakReference(fragment)

        // Gaining focus shows the deactivated look and losing focus the activated one; if the
        // fragment has been collected, nothing happens.
        override fun onFocusChange(viewAffected: View?, hasFocus: Boolean) {
            val fragment = fragmentRef.get() ?: return
            when (hasFocus) {
                true -> fragment.deactivateSearch()
                false -> fragment.activateSearch()
            }
        }

    }

    /**
     * Holds only a weak reference to the status panel binding and stops silently once it has been
     * collected.
     */
    abstract class SearchOnGlobalLayoutListener(
        cardBinding: StatusPanelBinding,
        private val mCardGetTileMaskDelegate: (ShapeOfView) -> Boolean,
        private val mCardContentGetTileDrawableDelegate: (View) -> LayoutFlow<Drawable>
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val mWeakCardBinding: WeakReference<StatusPanelBinding> = WeakReference(cardBinding)

        override fun onGlobalLayout() {
            val cardBinding: StatusPanelBinding = mWeakCardBinding.get() ?: return

            // Both delegates run on every pass before the check, so the mask is applied even on
            // passes where no drawable is ready yet.
            val shouldSetBackground: Boolean = mCardGetTileMaskDelegate.invoke(cardBinding.root)

            val tileDrawableHolder: LayoutFlow<Drawable> =
                mCardContentGetTileDrawableDelegate.invoke(cardBinding.flCardContent)

            // Until the mask reports success and a drawable is present, the listener stays
            // registered and retries on the next layout pass. Then it sets the drawable and
            // removes itself, while the fragment's field still references it until cleared.
            if (shouldSetBackground && tileDrawableHolder.isPresent) {
                cardBinding.flCardContent.background = tileDrawableHolder.get()
                cardBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Passes the trimmed search query to the view model.
     */
    private class SearchTextWatcher(
        fragment: AnalysisFragment
    ) : SimpleTextWatcher() {

        private val fragmentRef = WeakReference(fragment)

        /**
         * Leading and trailing whitespace is dropped, so "  abc " searches for "abc"; every change
         * is sent, including one that leaves the input empty.
         */
        override fun afterTextChanged(textView: Editable?) {
            val fragment = fragmentRef.get() ?: return
            val query = textView.toString().trim()
            fragment.analysisViewModel.search(query)
        }

    }

    /**
     * Uses the same retry-until-success pattern as the search listener, on the sort-by card and
     * its content.
     */
    abstract class SortByOnGlobalLayoutListener(
        cardBinding: SortByCardBinding,
        private val mCardGetTileMaskDelegate: (ShapeOfView) -> Boolean,
        private val mCardContentGetTileDrawableDelegate: (View) -> LayoutFlow<Drawable>
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val mWeakCardBinding: WeakReference<SortByCardBinding> = WeakReference(cardBinding)

        override fun onGlobalLayout() {
            val cardBinding: SortByCardBinding = mWeakCardBinding.get() ?: return

            val shouldSetBackground: Boolean = mCardGetTileMaskDelegate.invoke(cardBinding.sovCard)

            val tileDrawableHolder: LayoutFlow<Drawable> =
                mCardContentGetTileDrawableDelegate.invoke(cardBinding.clCardContent)

            if (shouldSetBackground && tileDrawableHolder.isPresent) {
                cardBinding.clCardContent.background = tileDrawableHolder.get()
                cardBinding.sovCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Returns early if either weak reference has been cleared; otherwise it retries on each pass
     * like the other layout listeners.
     */
    abstract class SortOptionCardOnGlobalLayoutListener(
        cardView: ShapeOfView,
        cardContentLayout: ConstraintLayout,
        private val mCardGetTileMaskDelegate: (ShapeOfView) -> Boolean,
        private val mCardContentGetTileDrawableDelegate: (View) -> LayoutFlow<Drawable>
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val mWeakCardContentLayout: WeakReference<ConstraintLayout> = WeakReference(cardContentLayout)

        private val mWeakCardView: WeakReference<ShapeOfView> = WeakReference(cardView)

        override fun onGlobalLayout() {
            val cardView: ShapeOfView = mWeakCardView.get() ?: return

            val cardContentLayout: ConstraintLayout = mWeakCardContentLayout.get() ?: return

            val shouldSetBackground: Boolean = mCardGetTileMaskDelegate.invoke(cardView)

            val tileDrawableHolder: LayoutFlow<Drawable> = mCardContentGetTileDrawableDelegate.invoke(cardContentLayout)

            if (shouldSetBackground && tileDrawableHolder.isPresent) {
                cardContentLayout.background = tileDrawableHolder.get()
                cardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Attached to each unchosen sort option; its delegate is that option's bind function, which
     * makes the option the chosen one.
     */
    private class DeactivateButtonClickListener(
        private val mDeactivateButtonDelegate: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(viewClicked: View?) {
            mDeactivateButtonDelegate.invoke()
        }

    }

    /**
     * Attached to the sort-by card's touch target; the delegate switches to the opposite state,
     * and setSortByState replaces this listener every time.
     */
    private class ChangeCardClickListener(
        private val mChangeCardDelegate: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(viewClicked: View?) {
            mChangeCardDelegate.invoke()
        }

    }

    /**
     * Invokes the fragment's current footer action.
     *
     * The fragment is weakly referenced to avoid leaking it.
     */
    private class DelegateClickListener(fragment: AnalysisFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<AnalysisFragment> =
            WeakReference(fragment)

        /**
         * Reads backClickAction at click time, so reassigning the field changes the footer's
         * behavior without registering again; a null action does nothing.
         */
        override fun onClick(clickedView: View?) {
            val fragment = fragmentRef.get() ?: return
            fragment.backClickAction?.invoke()
        }
    }

    // endregion
}

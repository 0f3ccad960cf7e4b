/*
 * Shows one vehicle's measurement results in a tab pager, with a collapsible bottom sheet listing
 * the measurements picked for comparison. onViewCreated fills the header from the car model stored
 * in the arguments, wires the pager, the sheet listeners and a drag-to-reorder list, then
 * subscribes to activity-scoped view models whose streams toggle the sheet and tab strip, refill
 * the list and pop the fragment. The listener classes reach the fragment through WeakReference,
 * and onDestroyView detaches them again. Each page selection installs a one-shot global layout
 * listener that paints the selected tab's background, and shares layoutListener and listenedView
 * with the fragment so a pending listener can be removed. observeScheduler must be set before
 * onViewCreated, because every subscription here dereferences it with !!.
 */
package pl.zalroto.dynoroad.analysis

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.tabs.TabLayoutMediator
import com.welvevia.dynoroad.core.utils.isNearZero
import java.lang.ref.WeakReference
import kotlin.math.max
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.utils.DragSwapCallback
import pl.zalroto.dynoroad.utils.formatDescription
import pl.zalroto.dynoroad.utils.formatTitle
import pl.zalroto.dynoroad.utils.withCrossFade
import pl.zalroto.dynoroad.view.createInsetCardOptional
import pl.zalroto.dynoroad.view.createWideCardOptional
import pl.zalroto.dynoroad.view.resetVisibility
import unnamed.CarModel
import unnamed.CarVisibilityViewModel
import unnamed.ItemDragCallback as GridCallback
import unnamed.GridCallbackBuilder
import com.mikepenz.fastadapter.adapters.FastItemAdapter as MeasurementItemAdapter
import unnamed.MeasurementListViewModel
import unnamed.MeasurementResultModel
import unnamed.MeasurementsPagerAdapter
import unnamed.ResourceViewModel
import io.reactivex.rxjava3.core.Scheduler
import unnamed.TabConfigurator
import unnamed.TabbedPagerBinding
import io.reactivex.rxjava3.kotlin.addTo

@SuppressLint("ResourceType")
class ResultsFragment : BaseFragment<TabbedPagerBinding>() {

    override val messageRes: String
        get() = "ResultsFragment"
    override val action: String
        get() = "ResultsFragment"

    /**
     * Exposed as a plain field so callers can assign it directly. It must stay non-null from
     * onViewCreated through onStart, and clearBindings resets it to null.
     */
    @JvmField
    var observeScheduler: Scheduler? = null

    /**
     * These are kept in fields so that onDestroyView can unregister the exact instances that were
     * registered.
     */
    private var pageChangeListener: OnPageChangeCallback? = null
    private var sheetCallback: SheetCallback? = null
    private var gridAdapter: GridCallback? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * This is the global layout listener still waiting to paint a tab, or null once it has run or
     * been removed.
     */
    private var layoutListener: OnGlobalLayoutListener? = null

    /**
     * These view models are scoped to the activity, so they outlive this view and are shared with
     * anything else using the same activity and factory. viewModelFactory must already be set on
     * first access, or the !! throws.
     */
    private val measurementViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[MeasurementListViewModel::class.java]
    }

    private val resultsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[CarVisibilityViewModel::class.java]
    }

    private val statsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[ResourceViewModel::class.java]
    }

    /**
     * Holds the last page reported by PageChangeListener; consumesBackPress asks that page's
     * fragment first.
     */
    private var selectedTab: Int = 0

    /**
     * Points weakly at the tab view whose ViewTreeObserver holds layoutListener, so the listener
     * can be removed from the right observer without keeping the view alive.
     */
    private var listenedView = WeakReference<View?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the arguments carry no parcel, for example after create() with no car,
        // and the header then falls back to fixed message strings.
        val carModel = getCarModel()
        val pagerBinding = binding!!
        val viewPager = pagerBinding.pager
        viewPager.adapter = MeasurementsPagerAdapter(this, carModel)
        pageChangeListener = PageChangeListener(this).also {
            viewPager.registerOnPageChangeCallback(it)
        }
        TabLayoutMediator(pagerBinding.tabStrip, viewPager, TabConfigurator()).attach()
        // Swiping is off, so pages change only when a tab is tapped.
        viewPager.isUserInputEnabled = false
        if (carModel != null) {
            pagerBinding.toolbarLayout.timeText.text = carModel.name
            pagerBinding.toolbarLayout.titleText.text = carModel.formatTitle(resources)
            pagerBinding.toolbarLayout.subtitleText.text = carModel.formatDescription(resources)
        } else {
            pagerBinding.toolbarLayout.timeText.text = getString(R.string.car_model_unknown_vehicle)
            pagerBinding.toolbarLayout.titleText.text = getString(R.string.car_model_json_read_error)
            pagerBinding.toolbarLayout.subtitleText.text = getString(R.string.car_model_enter_data_message)
        }
        pagerBinding.toolbarLayout.dateText.isGone = true
        // The registration number goes straight into the text view, so it is null when there is no
        // car.
        pagerBinding.toolbarLayout.countText.text = carModel?.registrationNumber
        pagerBinding.toolbarLayout.statusText.apply {
            // The VIN line is shown only when the car has a VIN and is hidden otherwise, including
            // when there is no car.
            if (carModel?.vin == null) isGone = true
            else {
                isVisible = true
                text = getString(R.string.vin_application_detail_label_vin, carModel.vin)
            }
        }
        // Glide loads the brand logo data when present, and otherwise the bundled car icon.
        val logo = carModel?.brandLogoData
        val glide = Glide.with(this)
        (if (logo == null) glide.load(R.drawable.ic_car) else glide.load(logo))
            .withCrossFade()
            .into(pagerBinding.toolbarLayout.iconView)
        pagerBinding.toolbarLayout.headerBinding.apply {
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_url))
            overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this@ResultsFragment))
        }
        // A touch on the blur overlay collapses the sheet. Touches on the sheet body are always
        // consumed, so they never fall through to the pager underneath.
        pagerBinding.blurOverlay.setOnTouchListener(SheetCollapseTouchListener(this))
        pagerBinding.bottomContainer.setOnTouchListener(ConsumingTouchListener())
        pagerBinding.divider.setOnClickListener(SheetToggleClickListener(this))
        val itemAdapter = MeasurementItemAdapter<MeasurementDetailsItem>()
        pagerBinding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = itemAdapter
        }

        // Stored so that onDestroyView removes this same instance from the behavior.
        sheetCallback = SheetCallback(this)
        BottomSheetBehavior.from(pagerBinding.bottomContainer).addBottomSheetCallback(sheetCallback!!)
        pagerBinding.emptyState.text.apply {
            text = getString(R.string.comparing_bottom_drawer_clear)
            setOnClickListener(ClearClickListener(this@ResultsFragment))
        }
        // The sheet's shaped button hands the picked results on to the report (MeasurementsFragment opens its popup).
        pagerBinding.shapeContainer.setOnClickListener(ReportClickListener(this))

        // The drag callback moves rows inside itemAdapter and reports each move to
        // onSelectedMeasurementsSwapped; the builder's remaining arguments are passed through as
        // they stand.
        gridAdapter = GridCallbackBuilder(
            DragSwapCallback(itemAdapter.itemAdapter, ::onSelectedMeasurementsSwapped), 4
        ).build(resources.getInteger(2131492868))
        itemTouchHelper = ItemTouchHelper(gridAdapter!!)
        itemTouchHelper!!.attachToRecyclerView(pagerBinding.listView)

        // On a start event the view model is started, the sheet container is shown and the tab
        // strip is hidden.
        measurementViewModel.startEvent
            .observeOn(observeScheduler!!)
            .subscribe {
                measurementViewModel.start()
                binding!!.apply {
                    BottomSheetBehavior.from(bottomContainer)
                    bottomContainer.visibility = View.VISIBLE
                    tabStrip.visibility = View.GONE
                }
            }
            .addTo(viewDisposables)
        // On a stop event the sheet is collapsed before it is hidden, so the next start event
        // shows it collapsed, and the tab strip comes back.
        measurementViewModel.stopEvent
            .observeOn(observeScheduler!!)
            .subscribe {
                measurementViewModel.stop()
                binding!!.apply {
                    BottomSheetBehavior.from(bottomContainer).state = BottomSheetBehavior.STATE_COLLAPSED
                    bottomContainer.visibility = View.GONE
                    tabStrip.visibility = View.VISIBLE
                }
            }
            .addTo(viewDisposables)
        // The count is used both as the plural quantity and as the format argument, so a count of
        // 3 picks the plural form and prints 3.
        measurementViewModel.countValue
            .observeOn(observeScheduler!!)
            .subscribe {
                binding!!.titleText.text = resources.getQuantityString(
                    R.plurals.car_model_results_selected, it, it
                )
            }
            .addTo(viewDisposables)
        // Rows are built on scheduler and applied on observeScheduler. Each row gets
        // onMeasurementDeselected as its callback.
        measurementViewModel.entries
            .observeOn(scheduler!!)
            .map { measurementsSelected ->
                measurementsSelected.map {
                    MeasurementDetailsItem(it, ::onMeasurementDeselected)
                }
            }
            .observeOn(observeScheduler!!)
            .subscribe { selectedMeasurementItems ->
                itemAdapter.set(selectedMeasurementItems)
                // An empty selection hides the container through scheduleAction rather than
                // inline; the null-safe binding covers the view being gone by the time the action
                // runs.
                if (selectedMeasurementItems.isEmpty()) {
                    scheduleAction {
                        binding?.bottomContainer?.visibility = View.GONE
                    }
                }
            }
            .addTo(viewDisposables)
        // The emitted ints are applied directly as View visibility values.
        measurementViewModel.visibility
            .observeOn(observeScheduler!!)
            .subscribe {
                binding?.bottomContainer?.visibility = it
            }
            .addTo(viewDisposables)
        resultsViewModel.visibility
            .observeOn(observeScheduler!!)
            .subscribe {
                binding?.tabStrip?.visibility = it
            }
            .addTo(viewDisposables)
        // Any confirm emission closes this screen.
        statsViewModel.confirmAction
            .observeOn(observeScheduler!!)
            .subscribe {
                popBackFragment()
            }
            .addTo(viewDisposables)
    }

    /**
     * The subscription goes into stopDisposables, so it lasts from start to stop and is made again
     * on every start. Any emission for the shown car pops this fragment.
     */
    override fun onStart() {
        super.onStart()
        resultsViewModel.observeShown(getCarModel())
            .observeOn(observeScheduler!!)
            .subscribe {
                popBackFragment()
            }
            .addTo(stopDisposables)
    }

    /**
     * After this, observeScheduler must be set again before the view is recreated.
     */
    override fun clearBindings() {
        observeScheduler = null
        super.clearBindings()
    }

    override fun onDestroyView() {
        // The pending tab layout listener is removed first, using the view it was registered on.
        layoutListener?.also {
            listenedView.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
        binding?.apply {
            pager.adapter = null
            pageChangeListener?.also { pager.unregisterOnPageChangeCallback(it) }
            pageChangeListener = null
            toolbarLayout.headerBinding.overlayView.setOnClickListener(null)
            blurOverlay.setOnTouchListener(null)
            bottomContainer.setOnTouchListener(null)
            divider.setOnClickListener(null)
        }
        // The sheet callback is removed while binding is still available, which is why this runs
        // before super.onDestroyView.
        sheetCallback?.also {
            binding?.bottomContainer?.also { container ->
                BottomSheetBehavior.from(container).removeBottomSheetCallback(it)
            }
            sheetCallback = null
        }
        binding?.emptyState?.text?.setOnClickListener(null)
        binding?.shapeContainer?.setOnClickListener(null)
        gridAdapter = null
        itemTouchHelper = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        TabbedPagerBinding.inflate(inflater, parent, false)

    /**
     * Back press is handled in this order: the selected page's fragment gets the first chance,
     * then an expanded sheet is collapsed, and only then does the base class handle it.
     */
    override fun consumesBackPress(): Boolean {
        val fragment = binding?.pager?.adapter?.let {
            it as? MeasurementsPagerAdapter
        }?.getFragmentRef(selectedTab)?.get() as BaseFragment<*>?
        if (fragment?.consumesBackPress() == true) {
            return true
        }
        binding?.also {
            BottomSheetBehavior.from(it.bottomContainer).also {
                if (it.state == STATE_EXPANDED) {
                    it.state = STATE_COLLAPSED
                    return true
                }
            }
        }
        return super.consumesBackPress()
    }

    /**
     * Reads the parcel with the typed overload on API 33 and above, and with the deprecated
     * overload below that. It returns null when the key is absent. The key literal matches
     * NULL_VEHICLE_KEY, which create() writes.
     */
    private fun getCarModel(): CarModel? {
        val bundle = requireArguments()
        val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("car_model_key", ParcelableCarModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<ParcelableCarModel>("car_model_key")
        }
        return model?.toCore()
    }

    /**
     * Passed as the callback to every list row, so that removing a row detaches its measurement in
     * the shared view model.
     */
    private fun onMeasurementDeselected(vehicle: CarModel?, measurement: MeasurementResultModel) {
        measurementViewModel.detachMeasurement(vehicle, measurement)
    }

    private fun clearMeasurements() {
        measurementViewModel.reset()
    }

    /**
     * Forwards the from and to positions of a drag in the selected list to the view model.
     */
    private fun onSelectedMeasurementsSwapped(from: Int, to: Int) {
        measurementViewModel.setRange(from, to)
    }

    /**
     * Both tab lookups take the tab strip's first child, cast it to ViewGroup and pick the child
     * at index 0 or 1. They return null when there is no binding, when that child is not a
     * ViewGroup, or when the index is missing.
     */
    private fun findFirstTab() = binding?.tabStrip
        ?.getChildAt(0)
        .let { it as? ViewGroup }
        ?.getChildAt(0)

    private fun findSecondTab() = binding?.tabStrip
        ?.getChildAt(0)
        .let { it as? ViewGroup }
        ?.getChildAt(1)

    /**
     * On each selection, any pending layout listener is removed, and a new one is built for the
     * chosen tab, registered, and the tab's visibility is reset. Position 0 maps to the first tab
     * and any other position to the second, so position 1 gets SecondTabLayoutListener on
     * findSecondTab(). If the tab view is null, the listener is still recorded but never
     * registered.
     */
    private class PageChangeListener(
        parent: ResultsFragment
    ) : OnPageChangeCallback() {
        private val parentRef = WeakReference(parent)
        override fun onPageSelected(position: Int) {
            parentRef.get()?.also { fragment ->
                fragment.selectedTab = position
                fragment.layoutListener?.also { old ->
                    fragment.listenedView.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(old)
                }
                val (listener, view) = if (position == 0) {
                    FirstTabLayoutListener(fragment) to fragment.findFirstTab()
                } else {
                    SecondTabLayoutListener(fragment) to fragment.findSecondTab()
                }
                view?.also {
                    it.viewTreeObserver?.addOnGlobalLayoutListener(listener)
                    it.resetVisibility()
                }
                fragment.layoutListener = listener
                fragment.listenedView = WeakReference(view)
            }
        }
    }

    /**
     * Runs on every layout pass until createWideCardOptional returns a present value. It then sets
     * that value as the first tab's background, unregisters itself, clears the second tab's
     * background and drops the fragment's pending references. A null or empty result leaves it
     * registered, so it retries on the next layout.
     */
    private class FirstTabLayoutListener(
        parent: ResultsFragment
    ) : OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)
        override fun onGlobalLayout() {
            parentRef.get()?.also { fragment ->
                fragment.findFirstTab()?.also { tab ->
                    tab.createWideCardOptional()?.takeIf { it.isPresent }?.also { info ->
                        tab.apply {
                            background = info.get()
                            viewTreeObserver?.removeOnGlobalLayoutListener(this@FirstTabLayoutListener)
                        }
                        fragment.findSecondTab()?.apply {
                            background = null
                        }
                        fragment.listenedView = WeakReference(null)
                        fragment.layoutListener = null
                    }
                }
            }
        }
    }

    /**
     * Mirrors FirstTabLayoutListener for the second tab, using createInsetCardOptional, and clears
     * the first tab's background once it succeeds.
     */
    private class SecondTabLayoutListener(
        parent: ResultsFragment
    ) : OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)
        override fun onGlobalLayout() {
            parentRef.get()?.also { fragment ->
                fragment.findSecondTab()?.also { tab ->
                    tab.createInsetCardOptional()?.takeIf { it.isPresent }?.also { info ->
                        tab.apply {
                            background = info.get()
                            viewTreeObserver?.removeOnGlobalLayoutListener(this@SecondTabLayoutListener)
                        }
                        fragment.findFirstTab()?.apply {
                            background = null
                        }
                        fragment.listenedView = WeakReference(null)
                        fragment.layoutListener = null
                    }
                }
            }
        }
    }

    /**
     * Always returns true, so the touch is consumed even when the fragment is gone and nothing was
     * collapsed.
     */
    private class SheetCollapseTouchListener(
        parent: ResultsFragment
    ) : View.OnTouchListener {
        private val parentRef = WeakReference(parent)
        override fun onTouch(touchedView: View, event: MotionEvent): Boolean {
            parentRef.get()?.also { fragment ->
                fragment.binding?.bottomContainer?.also {
                    BottomSheetBehavior.from(it).state = STATE_COLLAPSED
                }
            }
            return true
        }
    }

    /**
     * Swallows every touch on the view it is attached to.
     */
    private class ConsumingTouchListener : View.OnTouchListener {
        override fun onTouch(touchedView: View, event: MotionEvent): Boolean = true
    }

    /**
     * Toggles only between expanded and collapsed; any other sheet state leaves the tap without
     * effect.
     */
    private class SheetToggleClickListener(
        parent: ResultsFragment
    ) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(v: View?) {
            parentRef.get()?.also { fragment ->
                fragment.binding?.also { pagerBinding ->
                    BottomSheetBehavior.from(pagerBinding.bottomContainer).also {
                        when (it.state) {
                            STATE_EXPANDED -> it.state = STATE_COLLAPSED
                            STATE_COLLAPSED -> it.state = STATE_EXPANDED
                        }
                    }
                }
            }
        }
    }

    /**
     * Slide offsets and settled states both go through applyBlur. A settled state pins the offset
     * to exactly 1 or 0, so the blur ends at a fixed value.
     */
    private class SheetCallback(
        parent: ResultsFragment
    ) : BottomSheetCallback() {
        private val parentRef = WeakReference(parent)

        override fun onSlide(panel: View, slideOffset: Float) {
            applyBlur(slideOffset)
        }

        override fun onStateChanged(panel: View, newState: Int) {
            when (newState) {
                STATE_EXPANDED -> applyBlur(1F)
                STATE_COLLAPSED -> applyBlur(0F)
            }
        }

        /**
         * The radius is MIN_BLUR plus the clamped offset times (MAX_BLUR minus MIN_BLUR), so an
         * offset of 0.4 gives 0 + 0.4 × 25 = 10. Negative offsets are clamped to 0. An offset
         * judged near zero by isNearZero hides the overlay, which also stops it from taking
         * touches.
         */
        private fun applyBlur(offset: Float) {
            parentRef.get()?.also { fragment ->
                fragment.binding?.blurOverlay?.apply {
                    val clamped = max(0F, offset)
                    setBlurRadius((MIN_BLUR + (clamped * (MAX_BLUR - MIN_BLUR))))
                    visibility = if (clamped.isNearZero()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Clearing goes through the shared view model, which then drives the list through its entries
     * stream.
     */
    private class ClearClickListener(
        parent: ResultsFragment
    ) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(view: View?) {
            parentRef.get()?.also { fragment ->
                fragment.clearMeasurements()
            }
        }
    }

    private class ReportClickListener(
        parent: ResultsFragment
    ) : View.OnClickListener {
        private val parentRef = WeakReference(parent)
        override fun onClick(view: View?) {
            // Does nothing if the fragment has already been collected.
            parentRef.get()?.measurementViewModel?.finish()
        }
    }

    /**
     * create() stores the car as a parcel in a fresh bundle. With no car the bundle stays empty,
     * so requireArguments still succeeds while getCarModel returns null.
     */
    companion object Factory {
        private const val MIN_BLUR = 0F
        /**
         * Bounds of the overlay blur radius that applyBlur interpolates between, from collapsed
         * (0) to expanded (25).
         */
        private const val MAX_BLUR = 25F
        private const val NULL_VEHICLE_KEY = "car_model_key"
        fun create(carModel: CarModel? = null) = ResultsFragment().apply {
            arguments = Bundle(1).apply {
                carModel?.asParcelable()?.also { putParcelable(NULL_VEHICLE_KEY, it) }
            }
        }
    }
}

/*
 * Lets the user pick one performance to measure, from fixed distance and speed-range tiles or from
 * custom distance and speed fields, and hands it to the summary view model through applySchema.
 * Only one tile is selected at a time: select runs the stored deactivate callback of the previous
 * tile before marking the new one. Custom fields switch between an idle handler and an active one
 * that only re-applies the values. Global layout listeners give the tiles their inactive look once
 * laid out and remove themselves when that succeeds. View model streams drive the start button,
 * the error text and navigation, all observed on the injected scheduler and disposed with the
 * view.
 */
package pl.zalroto.dynoroad.performance

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import io.github.florent37.shapeofview.ShapeOfView
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.addTo
import java8.util.Optional
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import unnamed.AccelerationRange
import unnamed.Announceable
import unnamed.HwStatsController
import unnamed.PerformanceDistance
import unnamed.PerformanceSelectionBinding
import unnamed.SummaryViewModel
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModel
import pl.zalroto.dynoroad.home.HomeActivity

/**
 * Performance selection screen: one tile per performance, plus a custom distance and a custom
 * speed range. The chosen performance goes to the summary view model, and a valid submit opens
 * PerformPerformanceFragment with it.
 */
class PerformanceFragment : BaseFragment<PerformanceSelectionBinding>() {

    @JvmField
    @Inject
    var connectivityObserver: ConnectivityObserver? = null

    @JvmField
    @Inject
    var hwStats: HwStatsController? = null

    /**
     * Scheduler that every view model subscription below observes on; it is read with !!, so
     * injection must happen before onViewCreated.
     */
    @JvmField
    @Inject
    var wifiState: Scheduler? = null

    /**
     * Fragment-scoped and created on first use; viewModelFactory must be set by then, or the !!
     * throws.
     */
    private val summaryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SummaryViewModel::class.java)
    }

    /**
     * Activity-scoped, as in VehiclesStartFragment: the vehicle picked in the drawer reaches this
     * screen through it.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(HomeViewModel::class.java)
    }

    /**
     * Kept so onDestroyView can detach each listener from the root's view tree observer; all five
     * are assigned in onViewCreated.
     */
    lateinit var mMileCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    lateinit var mHalfMileCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    lateinit var mCustomDistanceCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    var mQuarterMileCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var mZeroToSixtyKmhCardOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // Deactivates the tile selected last; null while no tile is selected.
    private var deactivateSelected: (() -> Unit)? = null

    // Idle handlers select the custom tile first; active handlers only update its values.
    private var onCustomDistanceChanged: (String) -> Unit = CustomDistanceChangedIdleDelegate(this)
    private var onCustomSpeedStartChanged: (String) -> Unit = PerformanceFragmentCustomSpeedIdleDelegate(this)
    private var onCustomSpeedStopChanged: (String) -> Unit = PerformanceFragmentCustomSpeedIdleSecondDelegate(this)

    override val messageRes get() = "PerformanceFragment"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PerformanceSelectionBinding {
        return PerformanceSelectionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assumes the base class has stored the binding before this call.
        val viewBinding = binding!!
        val observer = viewBinding.root.viewTreeObserver
        // Each tile listener retries its deactivation on every layout pass until the call returns
        // true, so a card whose mask reports false stays under watch.
        mQuarterMileCardOnGlobalLayoutListener = TileLayoutListener(this) { deactivateQuarterMileButton() }
            .also { observer.addOnGlobalLayoutListener(it) }
        mHalfMileCardOnGlobalLayoutListener = TileLayoutListener(this) { deactivateHalfMileButton() }
            .also { observer.addOnGlobalLayoutListener(it) }
        mMileCardOnGlobalLayoutListener = TileLayoutListener(this) { deactivateMileButton() }
            .also { observer.addOnGlobalLayoutListener(it) }
        // The custom distance card has no mask, so returning true removes this listener after its
        // first pass.
        mCustomDistanceCardOnGlobalLayoutListener = TileLayoutListener(this) {
            deactivateCustomDistanceButton()
            true
        }
            .also { observer.addOnGlobalLayoutListener(it) }
        mZeroToSixtyKmhCardOnGlobalLayoutListener = TileLayoutListener(this) {
            deactivateTile(binding?.zeroToSixtyKmhCard, InactiveZeroToSixtyKmhTileMask, InactiveZeroToSixtyKmhBorderDrawable)
        }.also { observer.addOnGlobalLayoutListener(it) }

        // Tapping a tile hands select the performance and the callback that will later undo this
        // tile's selected look.
        viewBinding.quarterMileCard.setOnClickListener {
            select(PerformanceDistance.QuarterMile, it, PerformanceFragmentQuarterMileDeactivateFunction(this))
        }
        viewBinding.halfMileCard.setOnClickListener {
            select(PerformanceDistance.HalfMile, it, DeactivateHalfMileAction(this))
        }
        viewBinding.mileCard.setOnClickListener {
            select(PerformanceDistance.Mile, it, DeactivateMileAction(this))
        }
        viewBinding.zeroToSixtyKmhCard.setOnClickListener {
            select(AccelerationRange.ZeroToSixtyKmh, it) {
                deactivateTile(binding?.zeroToSixtyKmhCard, InactiveZeroToSixtyKmhTileMask, InactiveZeroToSixtyKmhBorderDrawable)
            }
        }
        viewBinding.zeroToOneHundredKmhCard.setOnClickListener {
            select(AccelerationRange.ZeroToOneHundredKmh, it) {
                deactivateTile(binding?.zeroToOneHundredKmhCard, InactiveZeroToOneHundredKmhTileMask, InactiveZeroToOneHundredKmhBorderDrawable)
            }
        }
        viewBinding.oneHundredToTwoHundredKmhCard.setOnClickListener {
            select(AccelerationRange.OneHundredToTwoHundredKmh, it) {
                deactivateTile(binding?.oneHundredToTwoHundredKmhCard, InactiveOneHundredToTwoHundredKmhTileMask, InactiveOneHundredToTwoHundredKmhBorderDrawable)
            }
        }
        // Edits go through the mutable handler fields, so swapping a handler changes behaviour
        // without registering the watchers again.
        viewBinding.customDistanceInput.addTextChangedListener(TextChangedListener { onCustomDistanceChanged(it) })
        viewBinding.customSpeedStartInput.addTextChangedListener(TextChangedListener { onCustomSpeedStartChanged(it) })
        viewBinding.customSpeedStopInput.addTextChangedListener(TextChangedListener { onCustomSpeedStopChanged(it) })
        viewBinding.startButton.setOnClickListener { summaryViewModel.start() }

        // The emitted flag enables or disables the start button; binding?. guards emissions that
        // arrive after the view is gone.
        summaryViewModel.isLoading().observeOn(wifiState!!).subscribe { canSubmit ->
            binding?.startButton?.isEnabled = canSubmit
        }.addTo(viewDisposables)
        // Title and subtitle both write the same error text view, so whichever emits last is
        // shown.
        summaryViewModel.getTitle().observeOn(wifiState!!).subscribe { message ->
            binding?.errorText?.text = message
        }.addTo(viewDisposables)
        summaryViewModel.getSubtitle().observeOn(wifiState!!).subscribe { message ->
            binding?.errorText?.text = message
        }.addTo(viewDisposables)
        // A selection that passes validation clears the last error.
        summaryViewModel.getRetryEvent().observeOn(wifiState!!).subscribe {
            binding?.errorText?.text = null
        }.addTo(viewDisposables)
        // Each emission carries the car and schema for the run and opens
        // PerformPerformanceFragment with them under the tag perform_performance.
        summaryViewModel.getErrorState().observeOn(wifiState!!).subscribe { initData ->
            proceedWithFragment(
                PerformPerformanceFragment.newInstance(initData.carModel, initData.performanceSchema),
                "perform_performance"
            )
        }.addTo(viewDisposables)
        // The vehicle chosen in the drawer is the car the run is measured for.
        homeViewModel.previousVehicleSelectedObservable.observeOn(wifiState!!).subscribe { carModel ->
            binding?.vehicleText?.text = carModel.name
            // Each drawer pick replaces the car held by the view model and shows its name.
            summaryViewModel.loadCar(carModel)
        }.addTo(viewDisposables)
        // The drawer's vehicle list, without the create-vehicle panel: a run needs a stored car.
        viewBinding.vehicleText.setOnClickListener { (activity as? HomeActivity)?.setHomePending(false) }
        // Runs after every subscription is in place; onDestroyView calls
        // summaryViewModel.cancel().
        summaryViewModel.pause()
    }

    override fun onDestroyView() {
        // listOfNotNull skips the two nullable fields when they are null; reading a lateinit field
        // that onViewCreated never set would throw here.
        binding?.root?.viewTreeObserver?.let { observer ->
            listOfNotNull(
                mQuarterMileCardOnGlobalLayoutListener,
                mZeroToSixtyKmhCardOnGlobalLayoutListener,
                mHalfMileCardOnGlobalLayoutListener,
                mMileCardOnGlobalLayoutListener,
                mCustomDistanceCardOnGlobalLayoutListener
            ).forEach(observer::removeOnGlobalLayoutListener)
        }
        // Only the two nullable listener fields can be cleared; the lateinit ones keep their last
        // listener.
        mQuarterMileCardOnGlobalLayoutListener = null
        mZeroToSixtyKmhCardOnGlobalLayoutListener = null
        // Resets the selected tile and, for a custom tile, its idle text handlers, so the next
        // view starts with nothing selected; this runs before super.onDestroyView().
        deactivateSelected?.invoke()
        deactivateSelected = null
        summaryViewModel.cancel()
        super.onDestroyView()
    }

    private fun select(performance: Announceable, tile: View, deactivate: () -> Unit) {
        // Example: with quarter mile selected, tapping half mile runs the quarter-mile
        // deactivation, marks the half-mile card, stores its deactivation and applies HalfMile.
        deactivateSelected?.invoke()
        tile.isSelected = true
        deactivateSelected = deactivate
        summaryViewModel.applySchema(performance)
    }

    /**
     * Parses the text as a float, so "12.5" gives CustomDistance(12.5) and empty or non-numeric
     * text gives CustomDistance(0); later edits go to the active handler until the tile is
     * deactivated.
     */
    fun onCustomDistanceChangedIdleDelegate(value: String) {
        // Without a binding it returns before the swap, so the handler stays idle.
        val card = binding?.customDistanceCard ?: return
        select(PerformanceDistance.CustomDistance(value.toFloatOrNull() ?: 0f), card, DeactivateCustomDistanceAction(this))
        onCustomDistanceChanged = ::onCustomDistanceChangedActive
    }

    private fun onCustomDistanceChangedActive(value: String) {
        summaryViewModel.applySchema(PerformanceDistance.CustomDistance(value.toFloatOrNull() ?: 0f))
    }

    /**
     * Builds the range from both speed fields whichever one changed, then swaps both speed
     * handlers to their active delegates, so the first edit of either field selects the custom
     * speed card once.
     */
    fun onCustomSpeedChangedIdleDelegate(value: String) {
        val card = binding?.customSpeedCard ?: return
        select(customRange(), card, ::deactivateCustomSpeedButton)
        onCustomSpeedStartChanged = PerformanceFragmentCustomSpeedStartDelegate(this)
        onCustomSpeedStopChanged = PerformanceFragmentCustomSpeedStopDelegate(this)
    }

    /**
     * The passed value is not used: customRange rereads both fields, so a start of 50 with the
     * stop still empty applies CustomRange(50, 0).
     */
    fun onCustomSpeedStartChangedActiveDelegate(value: String) {
        summaryViewModel.applySchema(customRange())
    }

    fun onCustomSpeedStopChangedActiveDelegate(value: String) {
        summaryViewModel.applySchema(customRange())
    }

    // An empty or unreadable field counts as 0, which the validation then reports.
    private fun customRange() = AccelerationRange.CustomRange(
        binding?.customSpeedStartInput?.text?.toString()?.toFloatOrNull() ?: 0f,
        binding?.customSpeedStopInput?.text?.toString()?.toFloatOrNull() ?: 0f
    )

    /**
     * The Boolean comes from the tile mask and tells the layout listener whether to remove itself.
     */
    fun deactivateQuarterMileButton(): Boolean {
        return deactivateTile(binding?.quarterMileCard, InactiveQuarterMileTileMask, InactiveQuarterMileBorderDrawable)
    }

    fun deactivateHalfMileButton(): Boolean {
        return deactivateTile(binding?.halfMileCard, InactiveHalfMileTileMask, InactiveHalfMileBorderDrawable)
    }

    fun deactivateMileButton(): Boolean {
        return deactivateTile(binding?.mileCard, InactiveMileTileMask, InactiveMileBorderDrawable)
    }

    /**
     * Restores the idle handler, so the next edit of the distance field selects its card again.
     */
    fun deactivateCustomDistanceButton() {
        binding?.customDistanceCard?.isSelected = false
        onCustomDistanceChanged = CustomDistanceChangedIdleDelegate(this)
    }

    /**
     * Both speed fields go back to idle handlers together, matching the pair swapped in
     * onCustomSpeedChangedIdleDelegate.
     */
    private fun deactivateCustomSpeedButton() {
        binding?.customSpeedCard?.isSelected = false
        onCustomSpeedStartChanged = PerformanceFragmentCustomSpeedIdleDelegate(this)
        onCustomSpeedStopChanged = PerformanceFragmentCustomSpeedIdleSecondDelegate(this)
    }

    /**
     * Puts the inactive mask and border on the tile. Returns false while the tile has no size yet,
     * so a layout listener tries again on the next pass.
     */
    private fun deactivateTile(
        card: ShapeOfView?,
        tileMask: (ShapeOfView) -> Boolean,
        borderDrawable: (View) -> Optional<Drawable>
    ): Boolean {
        // With no card there is nothing to deactivate; false keeps a layout listener registered
        // for a later pass.
        if (card == null) {
            return false
        }
        card.isSelected = false
        // When the border lambda yields an empty Optional the card keeps its current background.
        borderDrawable(card).ifPresent { card.background = it }
        return tileMask(card)
    }

    /**
     * Applies the inactive look once the tiles are laid out, then removes itself. Weakly held, so
     * a listener left on the tree does not keep the fragment alive.
     */
    private class TileLayoutListener(parent: PerformanceFragment, private val deactivate: () -> Boolean) :
        ViewTreeObserver.OnGlobalLayoutListener {

        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            // If the fragment or its view is gone, the pass is skipped and the listener stays on
            // the tree.
            val binding = parentRef.get()?.binding ?: return
            if (deactivate()) {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    private class TextChangedListener(private val onChanged: (String) -> Unit) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as an empty string, which the handlers parse as 0.
            onChanged(s?.toString() ?: "")
        }
    }

    object Factory {
        /**
         * Both this factory and the companion return a fresh instance built with no arguments.
         */
        fun createFragment(): PerformanceFragment = create()
    }

    companion object {
        val factory get() = Factory

        fun create(): PerformanceFragment = PerformanceFragment()
    }
}

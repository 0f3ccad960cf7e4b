/*
 * Runs one timed performance measurement screen: it reads a schema and a car model from its
 * arguments, hosts a speedometer child and a pager, and reacts to hardware status updates and many
 * view-model streams. Hardware updates go through a swappable delegate held in
 * onHwStatsChangedSpeedKmhIdle, which moves from idle, to waiting for the speed to fall to the
 * target speed, to waiting for it to rise above it, to recording the highest speed. Measured
 * values collect in remainingTargetIntervalDurationsS as the slider, target, interval and
 * dual-value view models emit, and statusViewModel's emission is rendered by showResults. Most
 * completion and failure streams end in a toast followed by resetRun, which clears the run state
 * and restores the idle delegate.
 */
package pl.zalroto.dynoroad.performance

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.AppConfig
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.analysis.SummaryItem
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueServerDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueUnknownProblemDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationTimeOutDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment
import pl.zalroto.dynoroad.utils.ConsumeTouchListener
import pl.zalroto.dynoroad.utils.ExternalLinkOpener
import pl.zalroto.dynoroad.utils.formatDelta
import pl.zalroto.dynoroad.view.BlurredView
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.roundToInt
import unnamed.AuthorizationFailedServerDialogs
import unnamed.AuthorizationFailedUnknownDialogs
import unnamed.AuthorizationTimeOutDialogs
import unnamed.AuthorizingDialogs
import unnamed.CarModel
import unnamed.CarSelectionViewModel2
import unnamed.CoreControlViewModel
import unnamed.DeviceNotConfiguredDialogs
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.content.ContextCompat as DrawableResources
import unnamed.DualValueViewModel
import io.reactivex.rxjava3.core.Scheduler
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.MeasurementSettingsModel
import io.reactivex.rxjava3.core.Observable
import unnamed.PagerBlurBinding
import unnamed.PerformanceItemFactory
import unnamed.PerformancePagerAdapter
import unnamed.PerformanceResultModel
import unnamed.Announceable as PerformanceSchema
import com.mikepenz.fastadapter.adapters.FastItemAdapter as RecyclerAdapter
import unnamed.SlopeViewModel
import unnamed.SpeedSliderViewModel
import unnamed.StatusViewModel
import unnamed.StringResolverProvider
import unnamed.TargetIntervalsViewModel
import unnamed.TargetIntervalsViewModel2
import unnamed.TargetViewModel
import io.reactivex.rxjava3.kotlin.addTo
import unnamed.toSlopeData

/**
 * The dialog callbacks it implements either open the next authorization dialog through
 * runWhenResumed or do nothing.
 */
class PerformPerformanceFragment :
    BaseFragment<PagerBlurBinding>(),
    AuthorizationFailedDueServerDialogFragment.Callback,
    AuthorizationFailedDueUnknownProblemDialogFragment.Callback,
    AuthorizationTimeOutDialogFragment.Callback,
    AuthorizingDialogFragment.Callback2,
    DeviceNotConfiguredYetWarningDialogFragment.Callback {

    /**
     * Injected dependencies are nullable and set back to null in onDetach, so the !! reads
     * elsewhere assume the fragment is still attached.
     */
    @JvmField
    @Inject
    var hwStats: HwStatsController? = null

    @JvmField
    @Inject
    var performanceItemFactory: PerformanceItemFactory? = null

    @JvmField
    @Inject
    var stringResolverProvider: StringResolverProvider? = null

    @JvmField
    @Inject
    var executor: Scheduler? = null

    @JvmField
    @Inject
    var externalLinkOpener: ExternalLinkOpener? = null

    /**
     * Each view model is scoped to this fragment and created lazily on first access, which needs
     * viewModelFactory to be set by then; onDestroy touches them all, so any not used yet are
     * created there.
     */
    private val coreViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(CoreControlViewModel::class.java)
    }

    private val speedSliderViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SpeedSliderViewModel::class.java)
    }

    private val dualValueViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(DualValueViewModel::class.java)
    }

    /**
     * Run results in list order: the whole-run value is appended first, then interval durations
     * are inserted before it or after it depending on the mode. It is cleared on every reset, its
     * non-emptiness enables submitting on back press, and showResults needs it non-empty.
     */
    private val remainingTargetIntervalDurationsS = mutableListOf<Float>()

    private val targetIntervalsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(TargetIntervalsViewModel::class.java)
    }

    private val targetIntervalsViewModel2 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(TargetIntervalsViewModel2::class.java)
    }

    private val carSelectionViewModel2 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(CarSelectionViewModel2::class.java)
    }

    private val slopeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SlopeViewModel::class.java)
    }

    private val targetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(TargetViewModel::class.java)
    }

    private val statusViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(StatusViewModel::class.java)
    }

    /**
     * Starts the first measurement once tracking has begun; onViewCreated picks the speed-slider
     * or the target version, and onDestroyView drops it.
     */
    private var onDone: (() -> Unit)? = null

    /**
     * Start speed from dualValueViewModel; passed to the slope calls, and showResults falls back
     * to the schema's last value when it is null.
     */
    private var speedKmhStart: Float? = null

    private var subscriptionDisposable: Disposable? = null

    /**
     * True when the latest status update had a positive speedKmhIdle; decides whether the
     * authorizing dialog appears when the fragment resumes.
     */
    private var hwActive = false

    private var hwStatsListener: HwStatsMonitor.HwListener? = null

    /**
     * Highest active speed seen since the last reset; stays null until a positive reading arrives
     * after the start threshold.
     */
    private var maxSpeedKmh: Float? = null

    /**
     * Current state of the speed state machine; every hardware update is handed to whichever
     * function is stored here.
     */
    private var onHwStatsChangedSpeedKmhIdle: ((Int?) -> Unit)? = null

    private var trackSegmentSource: PerformanceSchema? = null

    /**
     * True while a slope request started by onFinish or onRecalculate is pending, so back press
     * cannot submit a second one.
     */
    private var showingStatus = false

    /**
     * Last schema value; non-null selects speed-slider mode, null selects target-range mode.
     */
    private var speedKmhStartLocal: Float? = null

    /**
     * Range used by the target-mode onDone; replaced by the first range reachable at maxSpeedKmh
     * once interval durations arrive.
     */
    private var firstTarget: PerformanceSchema.SpeedRange? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PagerBlurBinding {
        return PagerBlurBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhIdleDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // API 33 and later use the typed getParcelable; older releases use the deprecated untyped
        // overload.
        val schema = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("performance_schema_key", PerformanceSchema::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<PerformanceSchema>("performance_schema_key")
        }
        trackSegmentSource = schema!!
        // Aborts through the navigator when the schema has neither values nor ranges, since
        // neither mode would have anything to measure.
        if (trackSegmentSource!!.values.isEmpty() && trackSegmentSource!!.getRangesFor(null).isEmpty()) {
            navigator!!.abort("missing check points for $trackSegmentSource")
        }
        // Run state is cleared on each view creation so a recreated view does not carry over
        // values from a previous run.
        speedKmhStart = null
        remainingTargetIntervalDurationsS.clear()
        maxSpeedKmh = null
        // The whole distance (or speed range) is timed first; the shorter check points (ranges),
        // the last one left out, are read back after it.
        speedKmhStartLocal = trackSegmentSource!!.values.lastOrNull()
        val target = trackSegmentSource!!.getRangesFor(null).lastOrNull()
        firstTarget = target
        // With values [100, 200, 400] the mode is speed-slider and onDone sets the slider speed to
        // 400; with no values the last range from getRangesFor(null) becomes the target, and the
        // screen aborts if there is none.
        if (speedKmhStartLocal != null) {
            onDone = {
                speedSliderViewModel.setSpeed(speedKmhStartLocal!!)
            }
        } else {
            if (target == null) {
                navigator!!.abort("invalid target for $trackSegmentSource")
            }
            onDone = {
                targetViewModel.setTarget(firstTarget!!)
            }
        }
        // The speedometer child is added only on first creation; after recreation the child
        // fragment manager restores it, and adding again would duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(
                R.id.root_container,
                PerformanceSpeedometerFragment.newInstance(trackSegmentSource!!),
                "performance_speedometer"
            ).commit()
        }
        binding!!.overlayBinding.root.setOnClickListener(BackClickListener(this))
        binding!!.toolbarBinding.text.apply {
            setOnClickListener(PrepareClickListener(this@PerformPerformanceFragment))
            setText(2131952262)
        }
        binding!!.pager.apply {
            adapter = PerformancePagerAdapter(childFragmentManager, trackSegmentSource!!)
            setOnTouchListener(ConsumeTouchListener())
        }
        binding!!.listBinding.toolbarBinding.text.let {
            it.setOnClickListener(PerformClickListener(this))
            it.setText(2131951777)
        }
        binding!!.listBinding.bottomBinding.text.let {
            it.setOnClickListener(StartClickListener(this))
            it.setText(2131952192)
        }
        hwActive = false
        // The listener is kept so onDestroyView can remove this exact instance from hwStats.
        hwStats!!.addListener(HwStatsListener(this).also { hwStatsListener = it })
        carSelectionViewModel2.getFirstState().observeOn(executor!!).subscribe()
            .addTo(viewDisposables)
        // Car selection succeeded: the toolbar and overlay give way to the pager on page 0, the
        // pre-start delegate is armed, and only after the progress bar hides does tracking start
        // and the first measurement begin.
        carSelectionViewModel2.getSecondState().observeOn(executor!!).subscribe {
            binding!!.toolbarBinding.root.visibility = View.GONE
            binding!!.overlayBinding.root.visibility = View.GONE
            binding!!.pager.apply {
                visibility = View.VISIBLE
                currentItem = 0
            }
            onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhCatchPreStartThresholdDelegate
            hideBigBlockingProgressBar {
                coreViewModel.startTracking()
                onDone?.invoke()
            }
        }.addTo(viewDisposables)
        // Once the progress bar is hidden, this outcome toasts and returns to the idle screen, but
        // only while the view is still active.
        carSelectionViewModel2.getThirdState().observeOn(executor!!).subscribe {
            hideBigBlockingProgressBar {
                if (isViewActive()) {
                    Toast.makeText(requireContext(), 2131952138, Toast.LENGTH_SHORT).show()
                    resetRun()
                }
            }
        }.addTo(viewDisposables)
        // Whole-run value from the speed slider: appended, then every schema value but the last
        // goes to the interval view model. With values [100, 200, 400] that is [100, 200].
        // Progress is shown and both tracking sources stop.
        speedSliderViewModel.speedFlow.observeOn(executor!!).subscribe {
            remainingTargetIntervalDurationsS.add(it)
            val values = trackSegmentSource!!.values
            targetIntervalsViewModel.setTargetIntervals(values.subList(0, values.lastIndex))
            showProgressBar()
            coreViewModel.stopTracking()
            stopTracking()
        }.addTo(viewDisposables)
        // Target mode counterpart: the value is appended and the dual-value view model gets a
        // range from targetSpeed to the stop of the last range.
        targetViewModel.getTargetValues().observeOn(executor!!).subscribe {
            remainingTargetIntervalDurationsS.add(it)
            dualValueViewModel.setRange(
                trackSegmentSource!!.targetSpeed,
                trackSegmentSource!!.getRangesFor(null).last().stop
            )
            showProgressBar()
            coreViewModel.stopTracking()
            stopTracking()
        }.addTo(viewDisposables)
        // Records the start speed, then hands every range but the last to the second interval view
        // model.
        dualValueViewModel.flow.observeOn(executor!!).subscribe {
            speedKmhStart = it
            val ranges = trackSegmentSource!!.getRangesFor(null)
            targetIntervalsViewModel2.setTargetIntervals(ranges.subList(0, ranges.lastIndex))
        }.addTo(viewDisposables)
        // Completion of the slider or target measurement: the tracking subscription is disposed at
        // once, while the toast and reset wait for the progress bar to hide.
        Observable.merge(
            speedSliderViewModel.finishedFlow,
            targetViewModel.getCompletion()
        ).observeOn(executor!!).subscribe {
            hideBigBlockingProgressBar {
                if (isViewActive()) {
                    coreViewModel.stopTracking()
                    Toast.makeText(requireContext(), 2131952128, Toast.LENGTH_SHORT).show()
                    resetRun()
                }
            }
            stopTracking()
        }.addTo(viewDisposables)
        // Interval durations go in front of the whole-run value, e.g. [12.3] plus [4.1, 7.9] gives
        // [4.1, 7.9, 12.3]. If any range is reachable at maxSpeedKmh its durations are measured
        // next; otherwise the status step starts at once.
        targetIntervalsViewModel.valuesFlow.observeOn(executor!!).subscribe { durations ->
            remainingTargetIntervalDurationsS.addAll(0, durations)
            val ranges = trackSegmentSource!!.getRangesFor(maxSpeedKmh)
            ranges.firstOrNull()?.let {
                firstTarget = it
                targetIntervalsViewModel2.setTargetIntervals(ranges)
            } ?: statusViewModel.start()
        }.addTo(viewDisposables)
        // Target mode prepends these durations, speed-slider mode appends them; either way the
        // status step starts afterwards.
        targetIntervalsViewModel2.getDurations().observeOn(executor!!).subscribe { durations ->
            if (speedKmhStartLocal == null) {
                remainingTargetIntervalDurationsS.addAll(0, durations)
            } else {
                remainingTargetIntervalDurationsS.addAll(durations)
            }
            statusViewModel.start()
        }.addTo(viewDisposables)
        // Completion of any interval or dual-value stream ends the run with a toast and a reset
        // once the progress bar is hidden.
        Observable.merge(
            targetIntervalsViewModel.finishedFlow,
            targetIntervalsViewModel2.getCompletion(),
            dualValueViewModel.completedFlow
        ).observeOn(executor!!).subscribe {
            hideBigBlockingProgressBar {
                if (isViewActive()) {
                    Toast.makeText(requireContext(), 2131952129, Toast.LENGTH_SHORT).show()
                    resetRun()
                }
            }
        }.addTo(viewDisposables)
        // Each status emission rebuilds the result screen through showResults.
        statusViewModel.getStatus().observeOn(executor!!).subscribe(::showResults)
            .addTo(viewDisposables)
        // Only when path maps are enabled: a present URI gives the subtitle a background and a
        // long-press that opens the link, an absent one removes both.
        if (AppConfig.isPathMapEnabled()) {
            slopeViewModel.getErrorMessage().observeOn(executor!!).subscribe { optionalPathMapUri ->
                binding?.listBinding?.subtitleView?.let { textView ->
                    optionalPathMapUri.ifPresentOrElse(
                        { pathMapUri ->
                            textView.setBackgroundResource(2131231081)
                            textView.setOnLongClickListener(PathMapLongClickListener(this, pathMapUri))
                        },
                        {
                            textView.background = null
                            textView.setOnLongClickListener(null)
                        }
                    )
                }
            }.addTo(viewDisposables)
        }
        statusViewModel.getFinished().observeOn(executor!!).subscribe {
            hideBigBlockingProgressBar {
                if (isViewActive()) {
                    Toast.makeText(requireContext(), 2131952130, Toast.LENGTH_SHORT).show()
                    resetRun()
                }
            }
        }.addTo(viewDisposables)
        // Slope result: on success the screen pops back if the view is still active, otherwise the
        // run resets; the pending flag is cleared in both cases.
        slopeViewModel.isReady().observeOn(executor!!).subscribe { success ->
            hideBigBlockingProgressBar {
                showingStatus = false
                if (success) {
                    if (isViewActive()) {
                        popBackFragment()
                    }
                } else {
                    resetRun()
                }
            }
        }.addTo(viewDisposables)
        // This outcome only toasts; unlike the other endings it does not reset, so the result
        // screen stays as it is.
        slopeViewModel.getFinished().observeOn(executor!!).subscribe {
            hideBigBlockingProgressBar {
                showingStatus = false
                Toast.makeText(requireContext(), 2131952134, Toast.LENGTH_SHORT).show()
            }
        }.addTo(viewDisposables)
        // Full reset of the run, which also resets the slider and target view models before
        // telling the user.
        coreViewModel.flow.observeOn(executor!!).subscribe {
            resetRun()
            speedSliderViewModel.reset()
            targetViewModel.reset()
            Toast.makeText(requireContext(), 2131952131, Toast.LENGTH_SHORT).show()
        }.addTo(viewDisposables)
        // On first creation only, the authorizing dialog appears once resumed unless a positive
        // idle speed has already been reported.
        if (savedInstanceState == null) {
            runWhenResumed {
                if (!hwActive) {
                    AuthorizingDialogs.show(childFragmentManager)
                }
            }
        }
        // Monitoring starts last, after the listener and every subscription are in place.
        hwStats!!.start()
    }

    /**
     * Each callback defers its dialog through runWhenResumed, so the child transaction waits for
     * the resumed state.
     */
    override fun onProgressStarted() {
        runWhenResumed {
            DeviceNotConfiguredDialogs.show(childFragmentManager)
        }
    }

    override fun onFailed() {
        runWhenResumed {
            AuthorizationFailedServerDialogs.show(childFragmentManager)
        }
    }

    override fun onTimeout() {
        runWhenResumed {
            AuthorizationTimeOutDialogs.show(childFragmentManager)
        }
    }

    override fun onCancelled2() {
        runWhenResumed {
            AuthorizationFailedUnknownDialogs.show(childFragmentManager)
        }
    }

    /**
     * While the result list is visible the back press is always consumed, and it submits through
     * onFinish only when no request is pending and results exist; otherwise normal back handling
     * runs.
     */
    override fun consumesBackPress(): Boolean {
        return if (binding?.listBinding?.root?.visibility == View.VISIBLE) {
            if (!showingStatus && remainingTargetIntervalDurationsS.isNotEmpty()) {
                onFinish()
            }
            true
        } else {
            false
        }
    }

    /**
     * This runs after onDestroyView, so the hwStats!! used there still sees the injected
     * controller.
     */
    override fun onDetach() {
        hwStats = null
        performanceItemFactory = null
        stringResolverProvider = null
        executor = null
        externalLinkOpener = null
        super.onDetach()
    }

    /**
     * Stops monitoring, detaches the view listeners and removes the hardware listener so later
     * updates no longer reach this fragment.
     */
    override fun onDestroyView() {
        hwStats?.stop()
        binding?.overlayBinding?.root?.setOnClickListener(null)
        binding?.toolbarBinding?.text?.setOnClickListener(null)
        binding?.listBinding?.subtitleView?.setOnClickListener(null)
        binding?.listBinding?.toolbarBinding?.text?.setOnClickListener(null)
        binding?.listBinding?.bottomBinding?.text?.setOnClickListener(null)
        hwActive = false
        val listener = hwStatsListener
        if (listener != null) {
            hwStats!!.removeListener(listener)
            hwStatsListener = null
        }
        onDone = null
        showingStatus = false
        super.onDestroyView()
    }

    /**
     * Stops tracking and resets every measurement view model so nothing keeps measuring after the
     * fragment is gone.
     */
    override fun onDestroy() {
        coreViewModel.stopTracking()
        speedSliderViewModel.reset()
        targetIntervalsViewModel.reset()
        targetIntervalsViewModel2.reset()
        targetViewModel.reset()
        statusViewModel.stop()
        stopTracking()
        super.onDestroy()
    }

    private fun closeScreen() {
        popBackFragment()
    }

    /**
     * The outcome arrives through the second and third carSelectionViewModel2 states, which hide
     * the progress bar again.
     */
    private fun onPrepare() {
        showProgressBar()
        carSelectionViewModel2.selectCar(carModel)
    }

    /**
     * Same inputs as onFinish but calls recalculateSlope; showingStatus stays true until isReady
     * or getFinished fires.
     */
    private fun onRecalculate() {
        showingStatus = true
        showProgressBar()
        slopeViewModel.recalculateSlope(
            carModel,
            trackSegmentSource!!,
            remainingTargetIntervalDurationsS,
            speedKmhStart,
            maxSpeedKmh
        )
    }

    private fun onFinish() {
        showingStatus = true
        showProgressBar()
        slopeViewModel.startSlope(
            carModel,
            trackSegmentSource!!,
            remainingTargetIntervalDurationsS,
            speedKmhStart,
            maxSpeedKmh
        )
    }

    /**
     * Read from the arguments on every access; the !! requires the car model set by newInstance.
     */
    private val carModel: CarModel
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("car_model_key", ParcelableCarModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<ParcelableCarModel>("car_model_key")
            }
            return parcelable!!.toCore()
        }

    /**
     * Requires a non-empty result list for maxDuration, and a non-empty schema value list when
     * speedKmhStart is null, since last() would throw on empty.
     */
    private fun showResults(b: MeasurementSettingsModel) {
        hideBigBlockingProgressBar {
            onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhIdleDelegate
            val viewBinding = binding
            if (viewBinding != null) {
                val checkPoints = trackSegmentSource!!.values
                // Rounded to the nearest integer, e.g. 123.6 becomes 124.
                val maxSpeedKmhRounded = maxSpeedKmh?.roundToInt()
                val slopeData = slopeViewModel.getSlopeData()
                val percentages = slopeData?.let { listOf(it.percentage) }
                // Distances reachable at maxSpeedKmh; without them a single-entry list with
                // maxSpeedKmh, or an empty list when that is also null.
                val filteredCheckPoints = trackSegmentSource!!.getDistancesFor(maxSpeedKmh)
                    ?: listOfNotNull(maxSpeedKmh).takeIf { it.isNotEmpty() }
                    ?: emptyList()
                val slopeFrom = speedKmhStart ?: trackSegmentSource!!.values.last()
                val maxDuration = remainingTargetIntervalDurationsS.maxOrNull()!!
                val model = PerformanceResultModel(
                    0,
                    0L,
                    checkPoints,
                    null,
                    maxSpeedKmhRounded,
                    null,
                    percentages,
                    filteredCheckPoints,
                    2,
                    remainingTargetIntervalDurationsS,
                    slopeFrom,
                    maxDuration
                )
                val performanceItemsModels = performanceItemFactory!!.create(model)!!

                // The blurred background and result list appear together; resetRun later hides
                // them in reverse.
                viewBinding.blurredBackground.apply {
                    visibility = View.VISIBLE
                    show()
                }
                viewBinding.listBinding.root.visibility = View.VISIBLE
                performanceItemsModels.announce { target ->
                    viewBinding.listBinding.titleView.text = getString(2131952133, target)
                }
                val primaryValue = performanceItemsModels.duration
                val formatIdentifier = primaryValue.formatIdentifier
                val argumentTotalTimeS = primaryValue.argumentTotalTimeS
                viewBinding.listBinding.subtitleView.text = String.format(
                    stringResolverProvider!!.createStringResolver()(formatIdentifier),
                    argumentTotalTimeS
                )
                val headerBinding = viewBinding.listBinding.headerBinding
                headerBinding.primaryText.text = resources.getString(2131951833, model.totalDistanceM)
                val slope = model.toSlopeData()?.percentage
                if (slope != null) {
                    headerBinding.bodyLayout.visibility = View.VISIBLE
                    val (label, iconRes) = formatDelta(resources, slope)
                    headerBinding.secondaryText.text = label
                    headerBinding.inlineIcon.setImageDrawable(
                        DrawableResources.getDrawable(requireContext(), iconRes)
                    )
                } else {
                    headerBinding.bodyLayout.visibility = View.GONE
                }
                val speedKmh = performanceItemsModels.primaryValue
                if (speedKmh != null) {
                    headerBinding.root.visibility = View.VISIBLE
                    headerBinding.footerLayout.visibility = View.VISIBLE
                    // 1 selects km/h; anything else is shown in mph
                    headerBinding.tertiaryText.text = if (b.speedUnits == 1) {
                        resources.getString(2131952253, speedKmh)
                    } else {
                        // Converts km/h to mph and rounds, e.g. 100 km/h becomes 62.137, shown as
                        // 62.
                        resources.getString(2131952254, (speedKmh * 0.6213712f).roundToInt())
                    }
                } else {
                    headerBinding.root.visibility = View.GONE
                    headerBinding.footerLayout.visibility = View.GONE
                }
                val entries = performanceItemsModels.entries
                val itemList = viewBinding.listBinding.itemList
                // A fresh adapter is built on each call, so entries from a previous result are
                // never mixed in.
                if (entries.isEmpty()) {
                    itemList.visibility = View.GONE
                } else {
                    itemList.visibility = View.VISIBLE
                    val adapter = RecyclerAdapter<SummaryItem>()
                    adapter.setHasStableIds(false)
                    itemList.adapter = adapter
                    adapter.setNewList(entries.map {
                        SummaryItem(
                            it?.second,
                            stringResolverProvider!!,
                            it?.first
                        )
                    })
                }
            }
        }
    }

    /**
     * The toolbar and pager change at once, while the list and overlay swap only when the blur
     * hide callback runs.
     */
    private fun resetRun() {
        binding?.toolbarBinding?.root?.visibility = View.VISIBLE
        binding?.pager?.visibility = View.GONE
        binding?.blurredBackground?.hide {
            binding?.listBinding?.root?.visibility = View.GONE
            binding?.overlayBinding?.root?.visibility = View.VISIBLE
            val blurredView: BlurredView? = binding?.blurredBackground
            blurredView?.visibility = View.GONE
        }
        onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhIdleDelegate
        speedKmhStart = null
        remainingTargetIntervalDurationsS.clear()
        maxSpeedKmh = null
    }

    // Waits until the speed drops to the target speed, then arms the start detection.
    private fun onHwStatsChangedSpeedKmhCatchPreStartThresholdDelegate(speedKmh: Int?) {
        // A null speed counts as Int.MAX_VALUE and never passes. With targetSpeed 100, a reading
        // of 95 arms the post-start delegate, shows page 1 and starts tracking.
        if ((speedKmh ?: Int.MAX_VALUE) <= trackSegmentSource!!.targetSpeed) {
            onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhCatchPostStartThresholdDelegate
            binding?.pager?.currentItem = 1
            startTracking()
        }
    }

    // Starts the run once the speed exceeds the target speed.
    private fun onHwStatsChangedSpeedKmhCatchPostStartThresholdDelegate(speedKmh: Int?) {
        // A null speed counts as Int.MIN_VALUE and never passes. With targetSpeed 100, a reading
        // of 101 switches to the active delegate, shows page 2 and records 101 as the first
        // maximum.
        if (trackSegmentSource!!.targetSpeed < (speedKmh ?: Int.MIN_VALUE)) {
            onHwStatsChangedSpeedKmhIdle = ::onHwStatsChangedSpeedKmhActiveDelegate
            binding?.pager?.currentItem = 2
            updateSpeedKmh(speedKmh)
        }
    }

    private fun onHwStatsChangedSpeedKmhActiveDelegate(speedKmh: Int?) {
        updateSpeedKmh(speedKmh)
    }

    /**
     * Keeps the running maximum and ignores nulls. A missing maximum compares as 0, so a reading
     * of 0 or less never sets the first one.
     */
    private fun updateSpeedKmh(speedKmhActive: Int?) {
        val fromImpl = speedKmhActive?.toFloat()
        if (fromImpl != null) {
            if ((maxSpeedKmh ?: 0f) < fromImpl) {
                maxSpeedKmh = fromImpl
            }
        }
    }

    /**
     * Disposes any earlier subscription first, so at most one is held at a time.
     */
    private fun startTracking() {
        stopTracking()
        subscriptionDisposable = slopeViewModel.getCalculationStarted().observeOn(executor!!).subscribe()
    }

    private fun stopTracking() {
        subscriptionDisposable?.dispose()
        subscriptionDisposable = null
    }

    /**
     * Installed whenever no run is active, so status updates change nothing.
     */
    private fun onHwStatsChangedSpeedKmhIdleDelegate(speedKmhIdle: Int?) {
    }

    /**
     * Only a strictly positive idle speed counts, so 0 gives false.
     */
    private fun isHwActive(speedKmhIdle: Int): Boolean {
        return speedKmhIdle > 0
    }

    override val messageRes get() = "PerformPerformanceFragment"

    override fun onAuthorized() {
    }

    override fun onDismissRequested() {
    }

    override fun onChatRequested() {
    }

    override fun onAuthorizationTimeOut() {
    }

    override fun onAcknowledged() {
    }

    override val action get() = "PerformPerformanceFragment"

    override fun onDismissed() {
    }

    /**
     * Each listener holds the fragment weakly, so a view listener cannot keep it alive, and a
     * click after collection does nothing.
     */
    private class BackClickListener(parent: PerformPerformanceFragment) : View.OnClickListener {

        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View) {
            parentRef.get()?.popBackFragment()
        }
    }

    /**
     * Both arguments go into a two-entry bundle under the keys that onViewCreated and carModel
     * read back.
     */
    companion object {
        fun newInstance(
            carModel: CarModel,
            performanceSchema: PerformanceSchema
        ): PerformPerformanceFragment {
            val fragment = PerformPerformanceFragment()
            val bundle = Bundle(2)
            bundle.putParcelable("car_model_key", carModel.asParcelable())
            bundle.putParcelable("performance_schema_key", performanceSchema)
            fragment.arguments = bundle
            return fragment
        }
    }

    private class PerformClickListener(parent: PerformPerformanceFragment) : View.OnClickListener {

        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View) {
            parentRef.get()?.onRecalculate()
        }
    }

    private class HwStatsListener(parent: PerformPerformanceFragment) : HwStatsMonitor.HwListener() {

        private val parentRef = WeakReference(parent)

        override fun onStatusUpdated(
            speedMs: Float?,
            rpm: Float,
            gear: Int?,
            speedKmhIdle: Int,
            accelerationXMs2: Float,
            liveDataHwActive: Boolean,
            speedKmhActive: Int?
        ) {
            val parent = parentRef.get() ?: return
            // Hands the update's gear value to the currently installed delegate, then recomputes
            // hwActive from speedKmhIdle.
            parent.onHwStatsChangedSpeedKmhIdle?.invoke(gear)
            parent.hwActive = parent.isHwActive(speedKmhIdle)
        }

        /**
         * The hardware failure callback closes the screen and marks the hardware as inactive.
         */
        override fun onConnectedHwFailedForThreshold0() {
            val parent = parentRef.get() ?: return
            parent.closeScreen()
            parent.hwActive = false
        }
    }

    private class StartClickListener(parent: PerformPerformanceFragment) : View.OnClickListener {

        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View) {
            parentRef.get()?.onFinish()
        }
    }

    private class PathMapLongClickListener(parent: PerformPerformanceFragment, mPathMapUri: String) :
        View.OnLongClickListener {

        private val pathMapUri = mPathMapUri
        private val parentRef = WeakReference(parent)

        /**
         * Returns true, consuming the long press, only when the fragment and its link opener are
         * both still present.
         */
        override fun onLongClick(view: View): Boolean {
            val parent = parentRef.get()
            if (parent != null) {
                val linkOpener = parent.externalLinkOpener
                if (linkOpener != null) {
                    linkOpener.openLink(pathMapUri)
                    return true
                }
            }
            return false
        }
    }

    private class PrepareClickListener(parent: PerformPerformanceFragment) : View.OnClickListener {

        private val parentRef = WeakReference(parent)

        override fun onClick(viewClicked: View) {
            parentRef.get()?.onPrepare()
        }
    }
}

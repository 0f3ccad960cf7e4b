/*
 * Records a timed trail of locations and files performance records built from it, then exposes the
 * results as streams. Next to it sits a view model that adapts a performance list model to RxJava.
 * Subscribing to locationUpdates resets the trail and then adds each incoming location under its
 * elapsed seconds. routeUrl and getSlopeData read that same trail. Each primary or secondary
 * detail set goes through requestCreateRecord, which attaches the slope current at that moment,
 * and the responses of both feed saveSucceeded and saveFinished. Details submitted before two
 * locations are recorded carry a null slope.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.utils.GeodeticUtils
import com.welvevia.dynoroad.core.utils.LocationSourceBase
import com.welvevia.dynoroad.core.utils.Location2
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.SystemClock
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.millisToSeconds
import com.welvevia.dynoroad.core.utils.replaceWith
import kotlin.math.roundToInt
import com.badoo.reaktive.observable.Observable as Observable2
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.doOnBeforeSubscribe
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.publish.PublishSubject

class RouteRecorder(
    private val mGeodeticUtils: GeodeticUtils,
    locationUtils: LocationSourceBase,
    private val mLogger: Logger,
    private val mOptionalFactory: OptionalFactory,
    performanceResultStoreFacade: PerformanceStore,
    private val mPerformanceServiceFacade: PerformancesApi2
) {

    val routeUrl: Observable2<Optional<String>>
    private val primaryResponse: Observable2<Optional<PerformancesCreateResponseModel>>
    private val secondaryResponse: Observable2<Optional<PerformancesCreateResponseModel>>
    val saveFinished: Observable2<Unit>
    val saveSucceeded: Observable2<Boolean>
    val locationUpdates: Observable2<Unit>

    // Recorded locations keyed by seconds since the location stream was subscribed
    private val gpsHistory: Relay<Map<Float, Location2>>
    /**
     * Set only when locationUpdates is subscribed. Elapsed-second keys therefore count from the
     * start of the subscription, not from the previous location.
     */
    private var lastLocationTime: Long = 0
    private val primaryDetails: EventRelay<SavePerformanceDetails>
    private val secondaryDetails: EventRelay<SavePerformanceDetails>

    init {
        gpsHistory = RelayFactory.of(emptyMap())
        // Walking route through all recorded points; empty while fewer than two exist
        routeUrl = gpsHistory
                .map { records ->
                    var res = "https://www.google.com/maps/dir"
                    // Points are appended in the map's iteration order. For maps built with plus
                    // this is insertion order, so the path follows the order of recording.
                    records.values.forEach { gpsRecord ->
                        res += "/" + FormatUtil.format("%f", gpsRecord.latitude) +
                                "," + FormatUtil.format("%f", gpsRecord.longitude)
                    }
                    (res + "&travelmode=walking")
                            .takeIf { records.size >= 2 }
                            ?.let { mOptionalFactory.of(it) }
                            ?: mOptionalFactory.empty()
                }

        primaryDetails = EventRelays.create()
        secondaryDetails = EventRelays.create()
        // replay(1).autoConnect shares one upstream among saveSucceeded, saveFinished and any
        // other subscriber, so a submitted request is not repeated per subscriber. A late
        // subscriber still receives the latest response.
        primaryResponse = primaryDetails.flatMap { the_details ->
                    requestCreateRecord(the_details)
                }
                .replay(1)
                .autoConnect()

        secondaryResponse = secondaryDetails.flatMap { the_details ->
                    requestCreateRecord(the_details)
                }
                .replay(1)
                .autoConnect()

        // Tags each response with its origin, true for primary and false for secondary, so
        // saveSucceeded can report which request produced it.
        val response = merge(
                primaryResponse.map { resp -> Pair(resp, true)},
                secondaryResponse.map { resp -> Pair(resp, false) }
        )

        // Emits whether the stored result came from the primary request
        saveSucceeded = response
                .filter { value -> value.first.isPresent() }
                .flatMap { (resultModel, primary) ->
                    performanceResultStoreFacade
                            .savePerformanceCreated(resultModel.get())
                            .replaceWith(primary)
                }

        // Fires once for each empty response from either request. Present responses go only to
        // saveSucceeded, so the two streams never react to the same response.
        saveFinished = (merge(primaryResponse, secondaryResponse))
                .filter { value -> value.isEmpty() }
                .mapToUnit()

        locationUpdates = locationUtils.observeLocation()
                .doOnBeforeSubscribe {
                    lastLocationTime = SystemClock.nowMillis()
                    // Clearing the trail here means each new subscription starts fresh and drops
                    // earlier points from routeUrl and getSlopeData.
                    gpsHistory.accept(emptyMap())
                }
                .doOnBeforeNext { location ->
                    val current_time = SystemClock.nowMillis()
                    val elapsedSeconds = millisToSeconds(current_time - lastLocationTime)
                    // A location whose elapsed seconds equal an existing key replaces that entry's
                    // value. For example, a fix arriving 2500 ms after subscribing is stored under
                    // millisToSeconds(2500).
                    gpsHistory.accept(gpsHistory.value + (elapsedSeconds to location))
                }
                .mapToUnit()
    }

    /**
     * Returns null with fewer than two points. Otherwise the slope runs from the earliest to the
     * latest recorded location, and data maps each elapsed-seconds key to that point's altitude.
     */
    fun getSlopeData(): SlopeData? {
        val value = gpsHistory.value
        if (value.size < 2) return null

        return SlopeDataR(
                mGeodeticUtils.computeSlopePercent(value.values.first(),  value.values.last()),
                value.mapValues { it.value.altitude }
        )
    }

    fun submitPrimaryDetails(
            carModel: CarModel,
            performanceSchema: Announceable,
            targetDurationsS: List<Float>,
            distance: Float?,
            maxSpeed: Float?) {
        // The arguments are reordered here: distance becomes targetDistanceM and maxSpeed becomes
        // maxSpeedKmh.
        primaryDetails.accept(SavePerformanceDetails(
                carModel,
                maxSpeed,
                performanceSchema,
                distance,
                targetDurationsS))
    }

    fun submitSecondaryDetails(
            carModel: CarModel,
            performanceSchema: Announceable,
            targetDurationsS: List<Float>,
            distance: Float?,
            maxSpeed: Float?) {
        // Same mapping as submitPrimaryDetails, but it feeds the secondary stream, whose stored
        // results saveSucceeded reports as false.
        secondaryDetails.accept(SavePerformanceDetails(
                carModel,
                maxSpeed,
                performanceSchema,
                distance,
                targetDurationsS))
    }

    private fun requestCreateRecord(
            performanceDetails: SavePerformanceDetails):
            Observable2<Optional<PerformancesCreateResponseModel>> {
        mLogger.logInfo("PerformPerformanceViewModel",
                "askPerformanceServiceFacadeToCreateRecord($performanceDetails): Enter/Exit")
        // getSlopeData is read when the request is built, so the slope reflects the trail at
        // submission time. Only the first component of the service's pair result is kept.
        return mPerformanceServiceFacade.createPerformance(
                PerformanceCreateRequest(performanceDetails, getSlopeData())
        )
                .map { (resultModel, _) -> resultModel }
    }

    /**
     * Every field is computed once, at construction, from the details and slope passed in.
     */
    private class PerformanceCreateRequest(
        performanceDetails: SavePerformanceDetails,
        slopeData: SlopeData?
    ) : PerformancesCreateRequestModel {
        override val carId = resolveId(performanceDetails.carModel)
        override val distanceIntervalsM = performanceDetails.performanceSchema.values
        /**
         * Rounded to the nearest integer, e.g. 123.6 becomes 124. The fallback speed interval
         * below keeps the unrounded 123.6.
         */
        override val maxSpeedKmh = performanceDetails.maxSpeedKmh?.roundToInt()
        override val slope = slopeData
        /**
         * Uses the schema's list for the max speed when it returns one. Otherwise it is a
         * one-element list holding the max speed, or an empty list when no max speed was given.
         */
        override val speedIntervalsKmh = performanceDetails
                .performanceSchema.getDistancesFor(performanceDetails.maxSpeedKmh)
                ?: listOfNotNull(performanceDetails.maxSpeedKmh)
        override val timeIntervalsS = performanceDetails.targetDurationsS
        /**
         * Without an explicit target distance, the schema's first value is used.
         */
        override val totalDistanceM = performanceDetails.targetDistanceM ?:
                performanceDetails.performanceSchema.values.first()
        /**
         * Takes the largest target duration. targetDurationsS must be non-empty: on an empty list
         * maxOrNull yields null and the !! then throws.
         */
        override val totalTimeS = performanceDetails.targetDurationsS.maxOrNull()!!
    }

    private class SlopeDataR(
            override val percentage: Float,
            override val data: Map<Float, Float>
    ) : SlopeData

    private data class SavePerformanceDetails(
            val carModel: CarModel,
            val maxSpeedKmh: Float?,
            val performanceSchema: Announceable,
            val targetDistanceM: Float?,
            val targetDurationsS: List<Float>
    )

    companion object
}


/**
 * Adapter bridging performance list data to views.
 */
class PerformanceViewModel(
    private val mCoreViewModel: PerformanceListViewModel
) : ViewModel() {

    /**
     * Each core stream is converted to an RxJava Observable for the view. saveEvent is fed by
     * deletionEvents, and clearEvent by performanceDeletionEvents.
     */
    val closeEvent: Observable<Unit> = toObservable(mCoreViewModel.emptyPerformancesSignal)
    val items: Observable<List<PerformanceListViewModel.PerformanceDetails>> = toObservable(mCoreViewModel.performanceDetails)
    val clearEvent: Observable<Unit> = toObservable(mCoreViewModel.performanceDeletionEvents)
    val saveEvent: Observable<Unit> = toObservable(mCoreViewModel.deletionEvents)

    /**
     * Passes the selection straight to the core model; null is forwarded as is.
     */
    fun selectModel(carModel: CarModel?) {
        mCoreViewModel.setCarModel(carModel)
    }

    /**
     * Forwards to selectPerformance on the core model.
     */
    fun addPerformance(performance: PerformanceResultModel) {
        mCoreViewModel.selectPerformance(performance)
    }

    /** The user closed the highlighted (compact) row: it is no longer highlighted. */
    fun removePerformance(performance: PerformanceResultModel) {
        mCoreViewModel.unselectPerformance(performance)
    }

    /** The delete warning was confirmed: the performance is deleted on the server and locally. */
    fun updatePerformance(performanceResult: PerformanceResultModel) {
        mCoreViewModel.deletePerformance(performanceResult)
    }
}

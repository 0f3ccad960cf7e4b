/*
 * Exposes calibration card state as observable streams. Calibration settings are fetched once and
 * replayed to feed the durations. Measurement settings choose a start speed given in km/h or
 * converted to mph. Pushed seconds-left values and resets drive the remaining time, and reported
 * speeds are checked by the injected predicate to produce range and start-enabled events. Callers
 * feed data through updateCalibrationDurationSecondsLeft, resetCalibrationDurationSecondsLeft and
 * onSpeedKmhChanged; the streams reflect only what those calls supply.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.replaceWith
import com.welvevia.dynoroad.core.utils.toUnit
import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.mergeWith
import com.badoo.reaktive.subject.replay.ReplaySubject
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import kotlin.math.roundToInt

class CalibrationCardLeftViewModel(
    calibrationSettingsStoreFacade: SettingsService,
    private val speedDiffValidator: ValuePredicate<Pair<Int, Int>>,
    private val logger: Logger,
    measurementSettingsStoreFacade: SettingsRepository,
    private val optionalFactory: OptionalFactory
) {

    /**
     * With a buffer of one, a late subscriber sees only the most recent seconds-left value.
     */
    private val durationSecondsLeftRelay = ReplaySubject<Int>(bufferSize = 1)

    /**
     * Keeps the last reset, so a later subscriber to canStart or remainingSeconds still receives
     * it.
     */
    private val resetRelay = ReplaySubject<Unit>(bufferSize = 1)

    /**
     * Seeded with a present 0 rather than an empty value.
     */
    private val speedKmhRelay = Relay.create(optionalFactory.of(0))

    private var calibrationSettingsState = calibrationSettingsStoreFacade
        .fetchSettings()
        .replay(1)
        .autoConnect()

    val calibrationDurationSeconds: Observable<Int> = calibrationSettingsState
        .map({ readCalibrationSeconds(it) })

    val calibrationTotalSeconds: Observable<Int> = calibrationSettingsState
        .map({ readTotalSeconds(it) })

    /**
     * Pairs the unit code from settings with the fixed 30 km/h threshold; the two speed streams
     * below each emit only when the code matches their unit.
     */
    private val measurementSpeedRange: Observable<Pair<Int, Int>> = measurementSettingsStoreFacade
        .getSettings()
        .map({ it.speedUnits to SPEED_THRESHOLD_KMH })
        .replay(1)
        .autoConnect()

    val speedAtStart: Observable<Int> = measurementSpeedRange
        .filter({ it.first == SPEED_KMH })
        .map({ it.second })

    /**
     * For mph, 30 × 0.6213712 = 18.64, which rounds to 19.
     */
    val speedAtStopMph: Observable<Int> = measurementSpeedRange
        .filter({ it.first == SPEED_MPH })
        .map({ (it.second * MILES_PER_KM).roundToInt() })

    // Restarts from the configured duration on every reset, then follows the reported seconds left.
    val remainingSeconds: Observable<Int> = just(Unit)
        .mergeWith(resetRelay)
        .flatMap({ reset -> calibrationSettingsState.map({ readCalibrationSeconds(it) }) })
        .mergeWith(durationSecondsLeftRelay)

    /**
     * Empty speeds are dropped. The same speed is passed as both members of the pair, so the
     * predicate sees a difference of zero.
     */
    private val speedInRange = speedKmhRelay
        .filter({ it.isPresent })
        .map({ optionalKmh ->
            val kmh = optionalKmh.get()
            speedDiffValidator.test(kmh to kmh)
        })
        .replay(1)
        .autoConnect()

    /**
     * Starts false and turns false again on every reset; otherwise it follows the latest
     * speed-in-range result. Replaying lets both start event streams share one state.
     */
    private val canStart = resetRelay
        .replaceWith(false)
        .mergeWith(speedInRange.map({ it }))
        .startWith(just(false))
        .replay(1)
        .autoConnect()
        .share()

    val startEnabledEvents: Observable<Unit> = canStart
        .filter({ it })
        .toUnit()

    val startDisabledEvents: Observable<Unit> = canStart
        .filter({ !it })
        .toUnit()

    private val speedInRangeState = speedInRange.share()

    val speedOutOfRangeEvents: Observable<Unit> = speedInRangeState
        .filter({ !it })
        .toUnit()

    val speedInRangeEvents: Observable<Unit> = speedInRangeState
        .filter({ it })
        .toUnit()

    /**
     * Logs only in debug mode. Each value replaces the remaining seconds shown until the next
     * reset re-emits the configured duration.
     */
    fun updateCalibrationDurationSecondsLeft(secondsLeft: Int) {
        if (AppConfig.isDebugMode()) {
            logger.logDebug(
                "CalibrationCardLeftViewModel",
                "$this: updateCalibrationDurationSecondsLeft($secondsLeft)"
            )
        }
        durationSecondsLeftRelay.onNext(secondsLeft)
    }

    /**
     * Makes remainingSeconds re-read the configured duration and forces canStart back to false.
     */
    fun resetCalibrationDurationSecondsLeft() {
        if (AppConfig.isDebugMode()) {
            logger.logDebug(
                "CalibrationCardLeftViewModel",
                "$this: resetCalibrationDurationSecondsLeft()"
            )
        }
        resetRelay.onNext(Unit)
    }

    /**
     * A null speed becomes an empty optional, which speedInRange filters out, so the last range
     * state stays in effect.
     */
    fun onSpeedKmhChanged(speedKmh: Int?) {
        speedKmhRelay.accept(optionalFactory.ofNullable(speedKmh))
    }

    private fun readCalibrationSeconds(calibrationSettings: CalibrationSettingsModel): Int =
        calibrationSettings.calibrationDuration

    private fun readTotalSeconds(calibrationSettings: CalibrationSettingsModel): Int =
        calibrationSettings.engineSpeedStartingPoint

    /**
     * Unit codes are compared against speedUnits: 1 selects km/h and 0 selects mph.
     */
    private companion object {
        const private val MILES_PER_KM = 0.6213712f
        const private val SPEED_THRESHOLD_KMH = 30
        const private val SPEED_KMH = 1
        const private val SPEED_MPH = 0
    }
}

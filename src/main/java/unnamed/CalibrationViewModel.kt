/*
 * Exposes calibration and measurement state to a view as Reaktive observables, fed by relays that
 * the public setter methods push into. The calibration speed comes from stored calibration
 * settings fetched through switchMap, together with speeds the view sets directly. Measurement
 * settings are shared through replay(1).refCount() and split into enable and disable Unit signals.
 * The speed-diff pair drives a derived pending flag that is shared the same way and split into
 * paired signals, and progress is scaled to a clamped fraction.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.subject.publish.PublishSubject

class CalibrationViewModel(
    calibrationSettingsStoreFacade: SettingsService,
    mInitCalibrationSpeedDiffValidator: ValuePredicate<Pair<Int, Int>>,
    measurementSettingsStoreFacade: SettingsRepository
) {
    private val calibrationSpeedDiffValidator: ValuePredicate<Pair<Int, Int>> = mInitCalibrationSpeedDiffValidator
    private val calibrationSpeedInput = EventRelays.create<Int>()
    private val progressValue = RelayFactory.create(0f)
    private val triggerEvent = EventRelays.create<Unit>()
    /**
     * Holds the last reported speed and its flag, seeded with speed 0 and flag false; only
     * setSpeedDiffValidated writes to it.
     */
    private val speedValidation = RelayFactory.create(Pair(0, false))

    /**
     * switchMap drops an in-flight settings fetch once a newer upstream emission arrives, so only
     * the latest fetch's defaultGear reaches this stream.
     */
    val calibrationSpeed: Observable<Int> = Combine.combine(
        Combine.combine(triggerEvent, RxUtils.just(Unit))
            .switchMap { calibrationSettingsStoreFacade.fetchSettings() }
            .map(SpeedSelector::getSpeed),
        calibrationSpeedInput
    )

    /**
     * replay(1).refCount() keeps one upstream settings subscription shared by both signals below
     * while either is subscribed, and hands the latest value to a late subscriber.
     */
    private val measurementState = measurementSettingsStoreFacade.getSettings()
        .map(MeasurementValueSelector::getMeasurementValue)
        .replay(1)
        .refCount()

    /**
     * Fires only for speedUnits 1; 0 goes to disableSignal, and any other value fires neither.
     */
    val enableSignal = RxUtils.toUnit(
        measurementState.filter(IsEnabledMapper::isEnabled)
    )

    val disableSignal = RxUtils.toUnit(
        measurementState.filter(IsDisabledMapper::isDisabled)
    )

    val progressFraction: Observable<Float> = progressValue.map(ProgressFractionMapper::toFraction)

    /**
     * Repeated reports of the same speed that differ only in the flag emit nothing here.
     */
    val speedDiffValue: Observable<Int> = speedValidation
        .map(FirstElementSelector::getFirst)
        .distinctUntilChanged()

    // True when the speed is flagged and does not pass the speed-diff validator
    private val pendingValidation = speedValidation
        .map {
            // The validator receives the same speed on both sides of the pair; a false flag
            // short-circuits the && and yields false without calling the validator.
            val (calSpeed) = it
            it.second && !calibrationSpeedDiffValidator.test(calSpeed to calSpeed)
        }
        .replay(1)
        .refCount()

    private val validState = pendingValidation.distinctUntilChanged()

    val validSignal = RxUtils.toUnit(
        validState.filter(FlagIdentityMapper::identity)
    )

    val invalidSignal = RxUtils.toUnit(
        validState.filter(InverseBooleanMapper::negate)
    )

    private val readyState = pendingValidation.distinctUntilChanged()

    /**
     * readySignal fires each time the pending flag changes to true, and notReadySignal each time
     * it changes to false.
     */
    val readySignal = RxUtils.toUnit(
        readyState.filter(DirectFlagMapper::identity)
    )

    val notReadySignal = RxUtils.toUnit(
        readyState.filter(InverseFlagMapper::negate)
    )

    fun setProgress(progress: Int) {
        progressValue.accept(progress.toFloat())
    }

    /**
     * A null speed is dropped together with its flag, so the stored pair and every stream derived
     * from it stay unchanged.
     */
    fun setSpeedDiffValidated(speed: Int?, valid: Boolean) {
        speed?.let {
            speedValidation.accept(it to valid)
        }
    }

    /**
     * Each call pushes a new trigger, which restarts the settings fetch behind calibrationSpeed
     * through the switchMap.
     */
    fun triggerCalibration() {
        triggerEvent.accept(Unit)
    }

    fun setCalibrationSpeed(speed: Int) {
        calibrationSpeedInput.accept(speed)
    }

    private object SpeedSelector {
        fun getSpeed(calibrationSettingsModel: CalibrationSettingsModel): Int =
            calibrationSettingsModel.defaultGear
    }

    private object IsEnabledMapper {
        fun isEnabled(value: Int): Boolean = value == 1
    }

    private object IsDisabledMapper {
        fun isDisabled(value: Int): Boolean = value == 0
    }

    private object MeasurementValueSelector {
        fun getMeasurementValue(measurementSettings: MeasurementSettingsModel): Int =
            measurementSettings.speedUnits
    }

    /**
     * For example, progress 4000 gives 0.5, 12000 gives 1, and -100 gives 0.
     */
    private object ProgressFractionMapper {
        // Maps the raw progress (0..8000) to a fraction clamped to 0..1
        fun toFraction(f: Float): Float = (f / 8000).coerceIn(0f..1f)
    }

    private object FlagIdentityMapper {
        fun identity(value: Boolean): Boolean = value
    }

    private object InverseBooleanMapper {
        fun negate(value: Boolean): Boolean = !value
    }

    private object FirstElementSelector {
        fun getFirst(t1: Pair<Int, Boolean>): Int = t1.first
    }

    private object InverseFlagMapper {
        fun negate(value: Boolean): Boolean = !value
    }

    private object DirectFlagMapper {
        fun identity(value: Boolean): Boolean = value
    }

    private companion object
}

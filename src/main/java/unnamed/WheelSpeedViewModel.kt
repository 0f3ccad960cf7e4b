/*
 * Derives display values from calibration and measurement settings, and computes wheel speed from
 * rpm on demand. Both settings sources are shared with replay(1).refCount(), so the streams mapped
 * from them reuse one subscription. Measurement settings become a pair of speedUnits and the fixed
 * value 30, routed by unit code. Code 1 emits 30 on enabledValues, code 0 emits its mph form on
 * disabledValues, and other codes emit nothing. Speed results reach only current subscribers of
 * speed.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import kotlin.math.PI
import kotlin.math.roundToInt
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp

class WheelSpeedViewModel(calibrationSettingsStoreFacade: SettingsService, measurementSettingsStoreFacade: SettingsRepository) {
    private val speedSubject: PublishSubject<Float> = PublishSubject<Float>()
    private val calibrationSettingsState: sp<CalibrationSettingsModel> =
        calibrationSettingsStoreFacade.fetchSettings().replay(1).refCount()
    /**
     * The divider is read from engineSpeedStartingPoint of the calibration settings.
     */
    val calibrationDivider: Observable<Int> = calibrationSettingsState.map(CalibrationDividerMapper::getDivider)
    val speed: sp<Float> = speedSubject

    private val measurementPairs: Observable<Pair<Int, Int>> = measurementSettingsStoreFacade.getSettings().map(MeasurementPairMapper::makePair).replay(1).refCount()
    val enabledValues: Observable<Int> = measurementPairs.filter(EnabledPairFilter::checkEnabled).map(PairSecondValueMapper::extractSecond)
    val disabledValues: Observable<Int> = measurementPairs.filter(DisabledPairFilter::checkDisabled).map(PairSecondMphMapper::convertToMph)
    /**
     * Same value that CalibrationCountViewModel exposes, but read from the shared source here.
     */
    val calibrationCount: Observable<Int> = calibrationSettingsState.map(CalibrationCountMapper::mapCalibrationCount)


    fun updateSpeed(rpm: Int, divider: Int, diameter: Float) {
        speedSubject.onNext(calculateSpeed(rpm, divider, diameter))
    }

    private fun calculateSpeed(rpm: Int, divider: Int, diameter: Float): Float {
        // Multiplies rpm by π·diameter and 3.6, then divides by divider·60. For example, rpm 600,
        // divider 1 and diameter 0.5 give 600·3.6·π·0.5/60 ≈ 56.55. A divider of 0 yields
        // Infinity, or NaN when rpm is also 0.
        return (rpm * 3.6f * PI * diameter / (divider * 60f)).toFloat()
    }


    private object CalibrationDividerMapper {
        fun getDivider(calibrationSettingsModel: CalibrationSettingsModel): Int {
            return calibrationSettingsModel.engineSpeedStartingPoint
        }
    }

    private object MeasurementPairMapper {
        fun makePair(measurementSettings: MeasurementSettingsModel): Pair<Int, Int> {
            return measurementSettings.speedUnits to 30
        }
    }

    private object DisabledPairFilter {
        fun checkDisabled(pair: Pair<Int, Int>): Boolean {
            return pair.first == 0
        }
    }

    private object PairSecondMphMapper {
        // Converts km/h to mph, rounded to the nearest integer
        fun convertToMph(pair: Pair<Int, Int>): Int {
            // With the fixed 30, this gives 30 × 0.6213712 ≈ 18.64, so disabledValues emits 19.
            return (pair.second * 0.6213712f).roundToInt()
        }
    }

    private object EnabledPairFilter {
        fun checkEnabled(pair: Pair<Int, Int>): Boolean {
            return pair.first == 1
        }
    }

    private object PairSecondValueMapper {
        fun extractSecond(pair: Pair<Int, Int>): Int {
            return pair.second
        }
    }

    private object CalibrationCountMapper {
        fun mapCalibrationCount(calibrationSettingsModel: CalibrationSettingsModel): Int {
            return calibrationSettingsModel.defaultGear
        }
    }
}

/*
 * Turns a calibration card view model's streams into display values. Two Int streams become
 * localized strings, and three pass through unchanged. Two pairs of opposite event streams each
 * merge into one View visibility stream. Three methods forward a new duration, a duration reset
 * and speed changes to the core.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.mapTo

class MeasurementResultViewModel2(private val coreViewModel: CalibrationCardLeftViewModel, private val resources: Resources) : ViewModel() {

    /**
     * getQuantityString picks the plural form from i and also formats i into it, so i is passed
     * twice.
     */
    val quantityLabel: Observable<String> = RxLiveData.adapt(coreViewModel.calibrationDurationSeconds).map { i -> resources.getQuantityString(R.plurals.cawl_brav_horsepower_ps, i, i) }

    val label: Observable<String> = RxLiveData.adapt(coreViewModel.calibrationTotalSeconds).map { i -> resources.getString(R.string.measure_speedometer_unit, i) }

    val primaryIndex: Observable<Int> = RxLiveData.adapt(coreViewModel.speedAtStart)

    val secondaryIndex: Observable<Int> = RxLiveData.adapt(coreViewModel.speedAtStopMph)

    val tertiaryIndex: Observable<Int> = RxLiveData.adapt(coreViewModel.remainingSeconds)

    /**
     * The visibility follows the latest event: a start-enabled event emits View.VISIBLE and a
     * start-disabled event emits View.GONE. Nothing is emitted until one of them fires.
     * mergedValues works the same way for out-of-range and in-range speed.
     */
    val mergedFlags: Observable<Int> = Observable.merge(
        RxLiveData.adapt(coreViewModel.startEnabledEvents).mapTo(View.VISIBLE),
        RxLiveData.adapt(coreViewModel.startDisabledEvents).mapTo(View.GONE)
    )

    val mergedValues: Observable<Int> = Observable.merge(
        RxLiveData.adapt(coreViewModel.speedOutOfRangeEvents).mapTo(View.VISIBLE),
        RxLiveData.adapt(coreViewModel.speedInRangeEvents).mapTo(View.GONE)
    )

    fun selectItem(i: Int) = coreViewModel.updateCalibrationDurationSecondsLeft(i)

    fun clearSelection() = coreViewModel.resetCalibrationDurationSecondsLeft()

    /**
     * A null speed is passed to onSpeedKmhChanged unchanged.
     */
    fun selectItemBoxed(integer: Int?) {
        coreViewModel.onSpeedKmhChanged(integer)
    }
}

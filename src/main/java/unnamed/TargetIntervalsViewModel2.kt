/*
 * Passes a list of speed ranges to an AbstractIntervalMeasurer and exposes the resulting durations
 * and a completion event, both converted once with toLiveData; reset cancels the measurer's
 * current command.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class TargetIntervalsViewModel2(private val mCoreViewModel: AbstractIntervalMeasurer<Announceable.SpeedRange>): ViewModel() {

    private val durations: Observable<List<Float>> = mCoreViewModel.intervals.toLiveData()
    private val completion = mCoreViewModel.ready.toLiveData()

    fun getDurations(): Observable<List<Float>> {
        return durations
    }

    fun getCompletion(): Observable<Unit> {
        return completion
    }

    fun setTargetIntervals(targetIntervals: List<Announceable.SpeedRange>) {
        mCoreViewModel.submitTargetIntervals(targetIntervals)
    }

    fun reset() {
        mCoreViewModel.cancelCommand()
    }
}

/*
 * Applies a single speed range to a BasePerformanceModel and exposes its duration values and end
 * event as streams converted once with toLiveData; reset cancels the model's active command.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class TargetViewModel(private val mCoreViewModel: BasePerformanceModel<Announceable.SpeedRange>) : ViewModel() {

    private val targetValues: Observable<Float> = mCoreViewModel.durationValue.toLiveData()
    private val completion = mCoreViewModel.durationEnded.toLiveData()

    fun getTargetValues(): Observable<Float> {
        return targetValues
    }

    fun getCompletion(): Observable<Unit> {
        return completion
    }

    fun setTarget(target: Announceable.SpeedRange) {
        mCoreViewModel.applyPerformance(target)
    }

    fun reset() {
        mCoreViewModel.cancelActiveCommand()
    }
}

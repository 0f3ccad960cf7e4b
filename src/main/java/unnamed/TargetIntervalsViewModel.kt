/*
 * Exposes an AbstractIntervalMeasurer's intervals and ready streams as LiveData, forwarding target
 * interval lists to submitTargetIntervals and reset to cancelCommand.
 */
package unnamed

import androidx.lifecycle.ViewModel

class TargetIntervalsViewModel(
    private val mCoreViewModel: AbstractIntervalMeasurer<Float>
) : ViewModel() {
    val valuesFlow = RxLiveData.from(mCoreViewModel.intervals)
    val finishedFlow = RxLiveData.from(mCoreViewModel.ready)

    fun setTargetIntervals(targetIntervals: List<Float>) {
        mCoreViewModel.submitTargetIntervals(targetIntervals)
    }

    fun reset() {
        mCoreViewModel.cancelCommand()
    }
}

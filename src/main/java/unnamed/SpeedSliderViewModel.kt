/*
 * Exposes a BasePerformanceModel's durationValue and durationEnded as LiveData, forwarding
 * setSpeed to applyPerformance and reset to cancelActiveCommand.
 */
package unnamed

import androidx.lifecycle.ViewModel

class SpeedSliderViewModel(
    private val mCoreViewModel: BasePerformanceModel<Float>
) : ViewModel() {
    val speedFlow = RxLiveData.from(mCoreViewModel.durationValue)
    val finishedFlow = RxLiveData.from(mCoreViewModel.durationEnded)
    fun setSpeed(speed: Float) {
        mCoreViewModel.applyPerformance(speed)
    }

    fun reset() {
        mCoreViewModel.cancelActiveCommand()
    }
}

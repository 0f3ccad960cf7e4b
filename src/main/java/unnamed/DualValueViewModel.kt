/*
 * Exposes a DistanceTracker's distance and resetSignal streams as LiveData, and setRange passes
 * its two floats to pushSpeeds.
 */
package unnamed

import androidx.lifecycle.ViewModel

class DualValueViewModel(
    private val mCoreViewModel: DistanceTracker
) : ViewModel() {
    val flow = RxLiveData.from(mCoreViewModel.distance)
    val completedFlow = RxLiveData.from(mCoreViewModel.resetSignal)

    fun setRange(first: Float, second: Float) {
        mCoreViewModel.pushSpeeds(first, second)
    }
}

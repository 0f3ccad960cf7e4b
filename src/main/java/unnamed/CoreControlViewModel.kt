/*
 * Exposes a ConditionGate's observable as LiveData and forwards start and stop to its fire and
 * cancelPending methods.
 */
package unnamed

import androidx.lifecycle.ViewModel

class CoreControlViewModel(
    private val mCoreViewModel: ConditionGate
) : ViewModel() {
    val flow = RxLiveData.from(mCoreViewModel.observable())

    fun startTracking() {
        mCoreViewModel.fire()
    }

    fun stopTracking() {
        mCoreViewModel.cancelPending()
    }
}

/*
 * Relays an OptionalProgressViewModel to views. Four streams are converted once at construction,
 * and three methods forward to the core. Their names differ from the core's: complete requests a
 * reset and dismiss requests a dismissal.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * View adapter for the core view model's signals.
 */
class SelectionViewModel(
    private val mCoreViewModel: OptionalProgressViewModel
) : ViewModel() {
    val titleEvent: cfc<Unit> = toObservable(mCoreViewModel.getPresenceSignal())
    val countValue: cfc<Int> = toObservable(mCoreViewModel.getProgress())
    val doneEvent: cfc<Unit> = toObservable(mCoreViewModel.getResetSignalStream())
    val cancelEvent: cfc<Unit> = toObservable(mCoreViewModel.getDismissSignalStream())

    /**
     * Calling it with no argument passes null to the core's setProgress.
     */
    fun setCount(count: Int? = null) {
        mCoreViewModel.setProgress(count)
    }

    fun complete() {
        mCoreViewModel.requestReset()
    }

    fun dismiss() {
        mCoreViewModel.requestDismiss()
    }
}

/*
 * confirm() calls emit on a TriggerSubject, and confirmEvent exposes its observable through
 * toObservable.
 */
package unnamed

import androidx.lifecycle.ViewModel

class CoreConfirmViewModel(private val coreViewModel: TriggerSubject) : ViewModel() {
    val confirmEvent = coreViewModel.observable.toObservable()

    fun confirm() {
        coreViewModel.emit()
    }
}

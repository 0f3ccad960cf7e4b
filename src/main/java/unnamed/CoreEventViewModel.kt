/*
 * trigger() calls fire on a DebouncedTrigger, and event exposes its debounced member as an
 * observable.
 */
package unnamed

import androidx.lifecycle.ViewModel

class CoreEventViewModel(private val coreViewModel: DebouncedTrigger) : ViewModel() {
    val event = coreViewModel.debounced.toObservable()

    fun trigger() {
        coreViewModel.fire()
    }
}

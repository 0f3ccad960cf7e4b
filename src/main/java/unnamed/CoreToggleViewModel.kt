/*
 * Exposes an HwAuthState's authenticated value as an observable. enable and disable set or clear
 * it through markAuthenticated and clearAuthenticated.
 */
package unnamed

import androidx.lifecycle.ViewModel

class CoreToggleViewModel(private val coreViewModel: HwAuthState) : ViewModel() {
    val state = coreViewModel.authenticated.toObservable()

    fun enable() {
        coreViewModel.markAuthenticated()
    }

    fun disable() {
        coreViewModel.clearAuthenticated()
    }
}

/*
 * Exposes a NavigationViewModel's navigation stream as an RxJava Observable and forwards two
 * parameterless actions to its openSettings and openResults calls.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable

class ActionViewModel(private val coreViewModel: NavigationViewModel): ViewModel() {
    val event: Observable<Unit> = coreViewModel.navigation.toObservable()

    fun triggerFirstAction() {
        coreViewModel.openSettings()
    }

    fun triggerSecondAction() {
        coreViewModel.openResults()
    }
}

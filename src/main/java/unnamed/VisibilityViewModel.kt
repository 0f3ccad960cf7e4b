/*
 * Exposes a MeasurementLifecycleViewModel's selected index, plus a visibility stream merged from
 * its reset and start events, and forwards progress values to selectId.
 */
package unnamed

import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable
import pl.zalroto.dynoroad.utils.mapTo

class VisibilityViewModel(private val coreViewModel: MeasurementLifecycleViewModel): ViewModel() {
    val visibility = coreViewModel.selectedIndex.toObservable()
    val combinedVisibility: Observable<Int> = combineVisibility()

    fun updateProgress(progress: Int) {
        coreViewModel.selectId(progress)
    }

    private fun combineVisibility() : Observable<Int> {
        // Each reset event yields View.VISIBLE and each start event yields View.GONE, so after a
        // start the view stays hidden until the next reset.
        val reset: Observable<Int> = coreViewModel.resetEvent.toObservable()
            .mapTo(View.VISIBLE)
        val start: Observable<Int> = coreViewModel.startEvent.toObservable()
            .mapTo(View.GONE)

        return Observable.merge(reset, start)
    }
}

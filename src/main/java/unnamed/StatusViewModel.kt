/*
 * Lets the UI start and cancel a MeasureRunUseCase run and watch it through two streams, a status
 * stream of MeasurementSettingsModel values and a finished event, both converted once with
 * toLiveData.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class StatusViewModel(
        private val mCoreViewModel: MeasureRunUseCase) : ViewModel() {

    private val status: Observable<MeasurementSettingsModel> = mCoreViewModel.resultStream.toLiveData()
    private val finished = mCoreViewModel.completedTrigger.toLiveData()

    fun getStatus(): Observable<MeasurementSettingsModel> {
        return status
    }

    fun getFinished(): Observable<Unit> {
        return finished
    }

    fun start() {
       mCoreViewModel.startRun()
    }

    fun stop() {
        mCoreViewModel.cancelRun()
    }
}

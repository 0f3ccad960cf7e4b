/*
 * Sends slope requests to a RouteRecorder and exposes its results. The four streams are converted
 * with toLiveData once, when the view model is built, while getSlopeData reads the recorder's data
 * on demand rather than as a stream. startSlope and recalculateSlope take identical arguments and
 * differ only in which recorder method receives them.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData
import com.welvevia.dynoroad.core.utils.Optional

class SlopeViewModel(
        private val mCoreViewModel: RouteRecorder) : ViewModel() {

    /**
     * errorMessage carries routeUrl, calculationStarted carries locationUpdates, isReady carries
     * saveSucceeded and finished carries saveFinished.
     */
    private val errorMessage = mCoreViewModel.routeUrl.toLiveData()
    private val calculationStarted = mCoreViewModel.locationUpdates.toLiveData()
    private val isReady = mCoreViewModel.saveSucceeded.toLiveData()
    private val finished = mCoreViewModel.saveFinished.toLiveData()

    fun getErrorMessage(): Observable<Optional<String>> {
        return errorMessage
    }

    fun getCalculationStarted(): Observable<Unit> {
        return calculationStarted
    }

    fun isReady(): Observable<Boolean> {
        return isReady
    }

    fun getFinished(): Observable<Unit> {
        return finished
    }

    fun startSlope(carModel: CarModel,
               performanceSchema: Announceable,
               targetDurationsS: List<Float>,
               minimalAccelerationTime: Float?,
               minimalDecelerationTime: Float?) {
        // Both minimal times may be null and are passed on unchanged.
        mCoreViewModel.submitPrimaryDetails(carModel, performanceSchema, targetDurationsS, minimalAccelerationTime, minimalDecelerationTime)
    }

    fun recalculateSlope(carModel: CarModel,
                         performanceSchema: Announceable,
                         targetDurationsS: List<Float>,
                         minimalAccelerationTime: Float?,
                         minimalDecelerationTime: Float?) {
        mCoreViewModel.submitSecondaryDetails(carModel, performanceSchema, targetDurationsS, minimalAccelerationTime, minimalDecelerationTime)
    }

    /**
     * The result is nullable and comes straight from the recorder, so callers must handle null.
     */
    fun getSlopeData(): SlopeData? {
        return mCoreViewModel.getSlopeData()
    }
}

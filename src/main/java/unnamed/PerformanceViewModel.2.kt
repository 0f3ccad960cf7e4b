package unnamed

import androidx.lifecycle.ViewModel

/**
 * Adapter bridging performance list data to views.
 */
class PerformanceViewModel(
    private val mCoreViewModel: PerformanceListViewModel
) : ViewModel() {

    val closeEvent: cfc<Unit> = toObservable(mCoreViewModel.emptyPerformancesStream)
    val items: cfc<List<PerformanceListViewModel.PerformanceDetails>> = toObservable(mCoreViewModel.performanceDetailsStream)
    val clearEvent: cfc<Unit> = toObservable(mCoreViewModel.performanceDeletionsStream)
    val saveEvent: cfc<Unit> = toObservable(mCoreViewModel.deletionEventsStream)

    /**
     * A null car model is forwarded unchanged.
     */
    fun selectModel(carModel: CarModel?) {
        mCoreViewModel.forceToCarModel(carModel)
    }

    /**
     * Add and update reach different core methods, so one cannot stand in for the other.
     */
    fun addPerformance(performance: PerformanceResultModel) {
        mCoreViewModel.putPerformance(performance)
    }

    fun removePerformance(performance: PerformanceResultModel) {
        mCoreViewModel.newEmptyPerformance(performance)
    }

    fun updatePerformance(performanceResult: PerformanceResultModel) {
        mCoreViewModel.addPerformance(performanceResult)
    }
}

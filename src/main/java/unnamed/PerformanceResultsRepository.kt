/*
 * Implements PerformanceStore by forwarding every method to one PerformanceResultStore call,
 * passing the lambda's it as that call's callback. Methods that yield data go through
 * asyncObservable; the rest go through asyncCompletable and carry Unit. No state is kept beyond
 * the store reference.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable as sp

/**
 * PerformanceStore over the callback-based PerformanceResultStore: each call runs the store's
 * database work and emits once its UI-thread callback arrives.
 */
class PerformanceResultsRepository(private val mResultStore: PerformanceResultStore) : PerformanceStore {

    override fun getAllPerformances(): sp<List<PerformanceResultModel>> =
        asyncObservable { mResultStore.fetchModels(it) }

    /**
     * The car id goes to loadPerformanceIdAt, and the Int its callback delivers is the result.
     */
    override fun countPerformances(carId: Int): sp<Int> =
        asyncObservable { mResultStore.loadPerformanceIdAt(carId, it) }

    /**
     * carId and gearNumber are passed in that order to updateStatus. The same pair is taken by
     * isPerformanceDeleted and markPerformanceSynced.
     */
    override fun deletePerformanceRange(carId: Int, gearNumber: Int): sp<Unit> =
        asyncCompletable { mResultStore.updateStatus(carId, gearNumber, it) }

    override fun savePerformance(performancesResultModel: PerformanceResultModel): sp<Unit> =
        asyncCompletable { mResultStore.savePerformance(performancesResultModel, it) }

    override fun savePerformanceCreated(response: PerformancesCreateResponseModel): sp<Unit> =
        asyncCompletable { mResultStore.saveCreatedPerformance(response, it) }

    override fun savePerformancesResponse(response: PerformancesGetResponseModel): sp<Unit> =
        asyncCompletable { mResultStore.savePerformances(response, it) }

    /**
     * carId may be null here and is passed on as is to loadPerformances.
     */
    override fun getPerformancesById(carId: Int?): sp<List<PerformanceResultModel>> =
        asyncObservable { mResultStore.loadPerformances(carId, it) }

    /**
     * The list goes to invokeListeners as given, and an empty list is passed on too.
     */
    override fun savePerformances(performances: List<PerformanceResultModel>): sp<Unit> =
        asyncCompletable { mResultStore.invokeListeners(performances, it) }

    override fun clearObservable(force: Boolean): sp<Unit> =
        asyncCompletable { mResultStore.updateSyncState(force, it) }

    override fun getPerformanceList(): sp<List<PerformanceResultModel>> =
        asyncObservable { mResultStore.loadModels(it) }

    override fun isPerformanceDeleted(carId: Int, gearNumber: Int): sp<Boolean> =
        asyncObservable { mResultStore.hasPerformance(carId, gearNumber, it) }

    override fun deleteAllPerformances(): sp<Unit> =
        asyncCompletable { mResultStore.clearPerformances(it) }

    override fun markPerformanceSynced(carId: Int, gearNumber: Int): sp<Unit> =
        asyncCompletable { mResultStore.removeRange(carId, gearNumber, it) }
}

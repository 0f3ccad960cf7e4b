/*
 * Keeps recorded performance runs in the local SQL database, keyed by a server remote id or, for
 * runs the server gave no id, by a negative local id. Nearly every public method asserts the main
 * thread, posts its database work to the db scheduler and then posts the callback or result to the
 * ui scheduler, so callers always hear back on the UI side. Rows from the server, and rows
 * confirmed through updateStatus, get sync status 2. Rows created without a server id get status
 * 0, and loadModels returns exactly those. The size getter runs synchronously and must be called
 * off the main thread.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.performance.flatToDb
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.TimestampFormats

class PerformanceResultStore(
    private val mDatabase: AppDatabase,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : BaseModelStore<PerformanceResultModel, PerformanceResultQueries>(preconditions, schedulers) {

    /**
     * Read through the database on every access rather than cached in a field.
     */
    private val dao: PerformanceResultQueries get() = mDatabase.performanceResultQueries

    /**
     * Throws on every call, so nothing in this store goes through the delegate form of the base
     * class.
     */
    override fun performAsync(callback: () -> Unit, wait: Boolean, delegate: (PerformanceResultQueries) -> Unit): Nothing {
        throw UnsupportedOperationException("PerformanceResultStore::changeModel:WTF?!")
    }

    /**
     * Deletes the synced rows, as updateSyncState(false) does, in the transaction that inserts the
     * replacements, so no reader sees the table between the two.
     */
    fun invokeListeners(clientModels: List<PerformanceResultModel>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            dao.transaction {
                dao.deleteBySyncStatus(false, 2)
                for (item in clientModels) {
                    dao.insert(
                        carId = item.carId,
                        createdTimestampS = item.createdTimestampS,
                        distanceIntervalsM = item.distanceIntervalsM,
                        localId = item.localId,
                        maxSpeedKmh = item.maxSpeedKmh,
                        remoteId = item.remoteId,
                        slope = item.slope,
                        speedIntervalsKmh = item.speedIntervalsKmh,
                        syncStatus = item.syncStatus,
                        timeIntervalsS = item.timeIntervalsS,
                        totalDistanceM = item.totalDistanceM,
                        totalTimeS = item.totalTimeS
                    )
                }
            }
            schedulers.ui.post(callback)
        }
    }

    fun saveCreatedPerformance(model: PerformancesCreateResponseModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // A local id is only assigned when the server returned no id
            val localId = ((dao.selectMinLocalId().executeAsOne().min?.toInt()?.coerceAtMost(0) ?: 0) - 1).takeIf { model.id == null }
            dao.transaction {
                dao.insert(
                    carId = model.carId,
                    createdTimestampS = TimestampFormats.parseTimestamp(model.createdAtDate),
                    distanceIntervalsM = model.distanceIntervalsM,
                    localId = localId,
                    maxSpeedKmh = model.maxSpeedKmh,
                    remoteId = model.id,
                    slope = model.slope?.flatToDb(),
                    speedIntervalsKmh = model.speedIntervalsKmh,
                    syncStatus = if (model.id == null) 0 else 2,
                    timeIntervalsS = model.timeIntervalsS,
                    totalDistanceM = model.totalDistanceM,
                    totalTimeS = model.totalTimeS
                )
            }
            schedulers.ui.post(callback)
        }
    }

    fun savePerformances(performances: PerformancesGetResponseModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            for (item in performances.data) {
                // Each item gets its own transaction. A remote id already stored, or one repeated
                // earlier in the same response, is skipped rather than inserted twice.
                dao.transaction {
                    if (dao.selectByRemoteId(item.remoteId).executeAsOneOrNull() != null)
                        return@transaction
                    dao.insert(
                        carId = item.carId,
                        createdTimestampS = TimestampFormats.parseTimestamp(item.createdAtDate),
                        distanceIntervalsM = item.distanceIntervalsM,
                        localId = null,
                        maxSpeedKmh = item.maxSpeedKmh,
                        remoteId = item.remoteId,
                        slope = item.slope?.flatToDb(),
                        speedIntervalsKmh = item.speedIntervalsKmh,
                        syncStatus = 2,
                        timeIntervalsS = item.timeIntervalsS,
                        totalDistanceM = item.totalDistanceM,
                        totalTimeS = item.totalTimeS
                    )
                }
            }
            schedulers.ui.post(callback)
        }
    }

    fun loadPerformances(carId: Int?, callback: (List<PerformanceResultModel>) -> Unit) {
        preconditions.checkIsInMainThread()
        // A null car id skips the database entirely, but the empty list still arrives through the
        // ui scheduler, so it is never delivered inline.
        if(carId == null) {
            schedulers.ui.post {
                callback.invoke(emptyList())
            }
        }else {
            schedulers.db.post {
                val result = dao.selectByCarId(carId).executeAsList()
                schedulers.ui.post {
                    callback.invoke(result)
                }
            }
        }

    }

    fun loadPerformanceIdAt(carId:Int,callback: (index: Int) -> Unit){
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // The index handed back is the count of rows for that car, as returned by the query.
            val index = dao.selectCountByCarId(carId).executeAsOne().toInt()
            schedulers.ui.post {
                callback.invoke(index)
            }
        }
    }

    override fun loadModels(callback: (List<PerformanceResultModel>) -> Unit) {
        // The base call runs first; this store's own result is the list of status-0 rows,
        // delivered afterwards on the ui scheduler.
        super.loadModels(callback)
        schedulers.db.post {
            val result = dao.selectBySyncStatus(0).executeAsList()
            schedulers.ui.post {
                callback.invoke(result)
            }
        }
    }

    fun updateStatus(localId: Int, remoteId: Int, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // The row with this local id takes the server id and status 2, so it drops out of
            // loadModels' results.
            dao.updateRemoteIdAndSyncStatus(remoteId = remoteId, syncStatus = 2, localId = localId)
            schedulers.ui.post {
                // The callback is not invoked directly but handed to notifyListeners, which runs
                // on the UI side.
                notifyListeners(callback)
            }
        }
    }

    fun hasPerformance(carId: Int, syncStatus: Int, callback: (Boolean) -> Unit) {
        // The carId argument is passed as loadRange's localId parameter.
        loadRange(carId, syncStatus) { hasChangedData ->
            if (hasChangedData) {
                // Listeners are notified only when loadRange reports that a row changed; otherwise
                // the callback fires at once with false.
                notifyListeners {
                    callback.invoke(hasChangedData)
                }
            } else {
                callback.invoke(hasChangedData)
            }
        }
    }

    override fun loadRange(localId: Int, syncStatus: Int, callback: (Boolean) -> Unit) {
        super.loadRange(localId, syncStatus, callback)
        schedulers.db.post {
            val countChanges =
                mDatabase.transactionWithResult {
                    dao.updateSyncStatusByLocalId(syncStatus = syncStatus, localId = localId)
                    dao.selectChanges().executeAsOne()
                }
            schedulers.ui.post {
                callback.invoke(countChanges != 0L)
            }
        }
    }

    fun removeRange(carId: Int,localId: Int, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // Every row carrying carId is moved to the car id given in the localId argument.
            dao.updateCarId(newCarId = localId, carId = carId)
            schedulers.ui.post(callback)
        }
    }

    fun savePerformance(performanceResult: PerformanceResultModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // A remote id takes precedence; only rows without one are removed by their local id.
            if (performanceResult.remoteId != null) {
                dao.deleteByRemoteId(performanceResult.remoteId)
            } else {
                dao.deleteByLocalId(performanceResult.localId)
            }
            schedulers.ui.post(callback)
        }
    }

    fun clearPerformances(callback: () -> Unit) {
        // The same callback goes to super.sync and is posted again once the status update
        // finishes.
        super.sync(callback)
        schedulers.db.post {
            dao.updateSyncStatus(0, 1)
            schedulers.ui.post(callback)
        }
    }

    fun updateSyncState(clearAll: Boolean, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.post {
            // The delete runs alone in its transaction; invokeListeners repeats it with false
            // inside its insert transaction.
            dao.transaction {
                dao.deleteBySyncStatus(clearAll, 2)
            }

            schedulers.ui.post(callback)

        }
    }

    override val size: Int get() {
        preconditions.checkIsNotInMainThread()
        // Returns the smallest local id, for example -2 when the local ids are -1 and -2, or -1
        // when no row has a local id.
        val minLocalId = dao.selectMinLocalId().executeAsOne().min
        return minLocalId?.toInt() ?: -1
    }

    override fun fetchModels(callback: (List<PerformanceResultModel>) -> Unit) {
        super.fetchModels(callback)
        schedulers.db.post {
            // Every row is returned regardless of car or sync status.
            val result = dao.selectAll().executeAsList()
            schedulers.ui.post {
                callback.invoke(result)
            }
        }
    }

}

/*
 * Keeps measurement results waiting in an SQL table, one row per stored result.
 * storeMeasurementResult derives a record id with buildChartKey and returns it through the
 * callback, and fetchResult looks a row up by that id, so callers keep the id between the two
 * calls. Each public method first runs the main-thread check, then does its query on
 * mSchedulers.db and answers on mSchedulers.ui.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

/*
* Logical model is a batch of free entries (measurement reports) in an SQL table
* capable of being acquired one by one and disposed of.
* */
class PendingMeasurementResultStore(
    private val mDatabase: AppDatabase,
    private val mPreconditions: Preconditions,
    private val mSchedulers: AppSchedulers
) : SettingsStore<PendingMeasurementResult, PendingMeasurementResultQueries> {

    private val queries: PendingMeasurementResultQueries
        get() = mDatabase.pendingMeasurementResultQueries

    fun storeMeasurementResult(
        gearId: Int,
        gearNo: Int,
        maxAcceleration: Float,
        chartData: String,
        rawDataChunks: List<String>,
        rawDataChunksCrc: List<String>,
        rawDataCrc: String,
        getMeasure: DynoReadResult.DynoReadSuccess,
        vehicleMaxSpeed: Int,
        vehicleWeight: Int,
        wheelToEngineRatio: Float,
        gearCount: Int,
        callback: (String) -> Unit
    ) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            // The id comes from the chart data plus the measurement's crc, temperature and
            // pressure, not from the database, and it is also stored in the row so that selectById
            // can find it.
            val recordId = buildChartKey(
                chartData,
                getMeasure.crc,
                getMeasure.temperatureC,
                getMeasure.pressureHPa
            )
            // Positional arguments must follow the insert's column order; they mix fields of
            // getMeasure with the gear and vehicle data passed by the caller.
            queries.insert(
                getMeasure.bufferSizeB,
                gearId,
                chartData,
                getMeasure.crc,
                getMeasure.engineRpmAtMaxOutputPower,
                getMeasure.engineRpmAtMaxOutputTorque,
                getMeasure.engineRpmAtWheelMaxOutputPower,
                getMeasure.engineRpmAtWheelMaxOutputTorque,
                gearNo,
                maxAcceleration,
                recordId,
                getMeasure.maxOutputPowerHp,
                getMeasure.maxOutputTorqueNm,
                vehicleMaxSpeed,
                getMeasure.pressureHPa,
                rawDataChunks,
                rawDataChunksCrc,
                rawDataCrc,
                getMeasure.temperatureC,
                vehicleWeight,
                getMeasure.wheelMaxOutputPowerHp,
                getMeasure.wheelMaxOutputTorqueNm,
                wheelToEngineRatio,
                gearCount
            )
            mSchedulers.ui.execute {
                callback.invoke(recordId)
            }
        }

    }

    fun fetchResult(resultId: String, callback: (PendingMeasurementResult?) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            // Null when no row has this id, for example after clearResults; the callback receives
            // that null unchanged.
            val it = queries.selectById(resultId).executeAsOneOrNull()
            mSchedulers.ui.execute {
                callback.invoke(it)
            }
        }
    }

    fun clearResults(callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            queries.deleteAll()
            mSchedulers.ui.execute {
                callback.invoke()
            }
        }

    }

    /**
     * Per-field updates through the generic store interface are not offered here: any call throws
     * UnsupportedOperationException, and the Nothing return type tells callers that control never
     * comes back.
     */
    override fun performAsync(
        callback: () -> Unit,
        shouldMarkDirty: Boolean,
        delegate: (PendingMeasurementResultQueries) -> Unit
    ): Nothing {
        throw  UnsupportedOperationException("PendingMeasurementResultStore::changeModel:WTF?!")
    }

}

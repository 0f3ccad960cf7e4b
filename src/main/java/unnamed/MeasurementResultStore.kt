/*
 * Keeps measurement results in the app database and hands them to callers through callbacks.
 * Nearly every public method checks that it is on the main thread, schedules its queries on
 * schedulers.db, often inside a writer transaction, and then schedules the callback on
 * schedulers.ui. Rows come from three sources: a local save, a server download, and a list of
 * client models. Local saves get negative localIds from size, and downloaded rows carry a remoteId
 * with syncStatus 2. Each row deletion is followed by a vacuum, which runs after the transaction
 * block has returned.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.TimestampFormats
import com.welvevia.dynoroad.core.utils.nowSeconds

/**
 * A BaseModelStore for MeasurementResultModel rows. mDriveSystemTranslator and
 * mNormalizationTranslator are used only when server results are converted in saveMeasurements.
 */
class MeasurementResultStore(
    private val mDatabase: AppDatabase,
    private val mDriveSystemTranslator: GearMapper,
    private val mLogger: Logger,
    private val mNormalizationTranslator: NormalizationTranslator,
    private val mOptionalFactory: OptionalFactory,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : BaseModelStore<MeasurementResultModel, MeasurementResultModelQueries>(preconditions, schedulers) {

    companion object {
        /**
         * Matches "RUN #" followed by digits and captures the digits. loadRunNumbers uses only the
         * first match in each name, so "RUN #3 RUN #9" counts as 3.
         */
        private val RUN_NUMBER_PATTERN = Regex("RUN #(\\d+)")
    }

    /**
     * This is a getter, not a stored field, so mDatabase.vacuumQueries is read on each use. Only
     * vacuum() is called on it.
     */
    private val reader: VacuumQueries
        get() = mDatabase.vacuumQueries

    /**
     * Every select, insert, update and delete in this class goes through this getter, and most
     * transaction blocks are opened on it too.
     */
    private val writer: MeasurementResultModelQueries
        get() = mDatabase.measurementResultModelQueries

    /**
     * This must not be called on the main thread. It returns the next local (negative) id, one
     * below the smallest stored localId (-1 for an empty table), as CarStore does.
     */
    override val size: Int
        get() {
            preconditions.checkIsNotInMainThread()
            // Positive localIds are capped at 0 by minOf. A table whose smallest localId is 7
            // therefore also yields -1, while a smallest localId of -3 gives -4.
            return minOf(writer.selectAllSummaries().executeAsOne().min ?: 0L, 0L).toInt() - 1
        }

    override fun performAsync(
        callback: () -> Unit,
        flag: Boolean,
        delegate: MeasurementResultModelQueries.() -> Unit
    ) {
        changeModel(callback, flag, delegate)
    }

    fun changeModel(
        callback: () -> Unit,
        flag: Boolean,
        delegate: MeasurementResultModelQueries.() -> Unit
    ): Nothing = throw UnsupportedOperationException("MeasurementResultStore::changeModel:WTF?!")

    /**
     * Removes the rows matched by deleteBySyncStatusCase(false, 2) and inserts clientModels in
     * their place. Every column of each model is copied unchanged, including localId, remoteId and
     * syncStatus. The vacuum and the callback follow only after the transaction block has
     * returned.
     */
    fun invokeListeners(
        clientModels: List<MeasurementResultModel>,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        // The synced rows are deleted in the transaction that inserts their replacements, so no
        // reader sees the table between the two (a results screen opened then would list nothing).
        SchedulerHelper.schedule(schedulers.db) {
            writer.transaction(false) {
                writer.deleteBySyncStatusCase(false, 2)
                for (model in clientModels) {
                    writer.insertMeasurementResult(
                        model.carId,
                        model.carMassKg,
                        model.chartDataBufferSizeB,
                        model.chartDataCrc,
                        model.chartDataData,
                        model.engineRpmAtMaxOutputPower,
                        model.engineRpmAtMaxOutputTorque,
                        model.engineRpmAtWheelMaxOutputPower,
                        model.engineRpmAtWheelMaxOutputTorque,
                        model.gearRatio,
                        model.localId,
                        model.maxOutputPowerHp,
                        model.maxOutputTorqueNm,
                        model.maxSpeedKmh,
                        model.name,
                        model.normalization,
                        model.pressureHPa,
                        model.rawDataChunksCrc,
                        model.rawDataChunksData,
                        model.rawDataCrc,
                        model.remoteId,
                        model.serialNumber,
                        model.syncStatus,
                        model.temperatureC,
                        model.transmission,
                        model.updatedTimestampS,
                        model.wheelAspectRatio,
                        model.wheelMaxOutputPowerHp,
                        model.wheelMaxOutputTorqueNm,
                        model.wheelRimDiameterInches,
                        model.wheelWidthMm
                    )
                }
            }
            // Runs outside the transaction block, after the delete and inserts are committed, so
            // the space freed by the deleted rows can be reclaimed.
            reader.vacuum()
            SchedulerHelper.schedule(schedulers.ui, callback)
        }
    }

    /**
     * With a null localId, a new row is inserted with a localId from size, no remoteId and
     * syncStatus 0, and the callback gets (new id, true). With a localId given, that number goes
     * into the remoteId column, the localId column is null and syncStatus is 2, and the callback
     * gets (localId, false). The other columns come from the pending model and the given
     * arguments, with the current time in seconds as updatedTimestampS.
     */
    fun saveMeasurementResult(
        localId: Int?,
        pendingMeasurementResultModel: PendingMeasurementResult,
        carId: Int?,
        name: String,
        normalization: Int,
        transmission: Int,
        hwSerialNumber: String,
        callback: (Int, Boolean) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            // A new row's localId is one below the smallest stored localId, for example -1, -2,
            // -3; it never meets a remoteId and is not reused after a delete. It is read before
            // the transaction opens.
            val nextLocalId = size
            // resultId is what the caller gets back. For example, with a null localId and a stored
            // minimum of -2, nextLocalId is -3, so the callback receives (-3, true). size is
            // evaluated even when a localId is given.
            val resultId = localId ?: nextLocalId
            val isNew = localId == null
            writer.transaction(false) {
                // syncStatus and the localId column depend only on whether localId was null. The
                // given localId itself is passed below in the remoteId slot.
                val syncStatus = if (localId == null) 0 else 2
                val finalLocalId = if (localId == null) nextLocalId else null
                writer.insertMeasurementResult(
                    carId,
                    pendingMeasurementResultModel.carMassKg,
                    pendingMeasurementResultModel.bufferSizeB,
                    pendingMeasurementResultModel.chartDataCrc,
                    pendingMeasurementResultModel.chartData,
                    pendingMeasurementResultModel.engineRpmAtMaxOutputPower,
                    pendingMeasurementResultModel.engineRpmAtMaxOutputTorque,
                    pendingMeasurementResultModel.engineRpmAtWheelMaxOutputPower,
                    pendingMeasurementResultModel.engineRpmAtWheelMaxOutputTorque,
                    pendingMeasurementResultModel.gearRatio,
                    finalLocalId,
                    pendingMeasurementResultModel.maxOutputPowerHp,
                    pendingMeasurementResultModel.maxOutputTorqueNm,
                    pendingMeasurementResultModel.maxSpeedKmh,
                    name,
                    normalization,
                    pendingMeasurementResultModel.pressureHPa,
                    pendingMeasurementResultModel.rawDataChunksCrc,
                    pendingMeasurementResultModel.rawDataChunks,
                    pendingMeasurementResultModel.rawDataCrc,
                    localId,
                    hwSerialNumber,
                    syncStatus,
                    pendingMeasurementResultModel.temperatureC,
                    transmission,
                    nowSeconds().toLong(),
                    pendingMeasurementResultModel.wheelAspectRatio,
                    pendingMeasurementResultModel.wheelMaxOutputPowerHp,
                    pendingMeasurementResultModel.wheelMaxOutputTorqueNm,
                    pendingMeasurementResultModel.wheelRimDiameterInches,
                    pendingMeasurementResultModel.wheelWidthMm
                )
            }
            // Scheduled after the transaction block has returned, so the callback runs once the
            // row is stored.
            SchedulerHelper.schedule(schedulers.ui) {
                callback(resultId, isNew)
            }
        }
    }

    /**
     * Inserts server results that have non-empty chart data and whose remoteId is not stored yet.
     * A result that is already present is left untouched, not updated. Each result gets its own
     * transaction, so if one insert throws, the results before it stay stored and the callback is
     * not scheduled.
     */
    fun saveMeasurements(
        measurements: MeasurementsGetResponseModel,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            for (result in measurements.data) {
                // The double negation is true only when result.data is non-null and non-empty.
                // Null or empty data skips the result.
                if (!(result.data?.isNotEmpty() != true)) {
                    writer.transaction(false) {
                        // Checked once per result, so a remoteId that appears twice in
                        // measurements.data is inserted only once.
                        val exists = writer.selectByRemoteId(result.remoteId).executeAsOneOrNull() != null
                        if (!exists) {
                            val trimmedName = result.name.trim()
                            val normalization = result.normalization?.let { mNormalizationTranslator.translateToDb(it) }
                            // Raw data is kept only when rawData.isValid() returns true, and
                            // otherwise all three raw-data columns are null. The !! operators
                            // throw if isValid returns true while chunks, a chunk's crc or data,
                            // or crc is null.
                            val rawDataChunksCrc = if (result.rawData?.isValid() == true) result.rawData!!.chunks!!.map { it.crc!! } else null
                            val rawDataChunks = if (result.rawData?.isValid() == true) result.rawData!!.chunks!!.map { it.data!! } else null
                            val rawDataCrc = if (result.rawData?.isValid() == true) result.rawData!!.crc!! else null
                            // Downloaded rows get no localId, syncStatus 2 and a chart buffer size
                            // of 0. The name is trimmed, normalization and transmission go through
                            // the translators, and updatedTimestampS is parsed from updatedAtDate.
                            // The tire fields map to the wheel columns, for example rimDiameter to
                            // wheelRimDiameterInches.
                            writer.insertMeasurementResult(
                                result.carId,
                                result.massKg,
                                0,
                                "",
                                result.data,
                                result.engineRpmAtMaxOutputPower,
                                result.engineRpmAtMaxOutputTorque,
                                result.engineRpmAtWheelMaxOutputPower,
                                result.engineRpmAtWheelMaxOutputTorque,
                                result.gearRatio,
                                null,
                                result.maxOutputPowerHp,
                                result.maxOutputTorqueNm,
                                result.maxSpeedKmh,
                                trimmedName,
                                normalization,
                                result.pressureHPa,
                                rawDataChunksCrc,
                                rawDataChunks,
                                rawDataCrc,
                                result.remoteId,
                                result.serialNumber,
                                2,
                                result.temperatureC,
                                mDriveSystemTranslator.validateGearOrNull(result.transmission),
                                TimestampFormats.parseTimestamp(result.updatedAtDate),
                                result.tireAspectRatio,
                                result.wheelMaxOutputPowerHp,
                                result.wheelMaxOutputTorqueNm,
                                result.rimDiameter,
                                result.tireWidth
                            )
                        }
                    }
                }
            }
            // Runs once after the loop, whether or not any result was inserted, so an empty data
            // list still calls back.
            SchedulerHelper.schedule(schedulers.ui, callback)
        }
    }

    /**
     * A single id is matched against both the localId and remoteId columns, so a caller may pass
     * either. When nothing matches, ofNullable produces an empty Optional.
     */
    fun loadMeasurementResult(
        localId: Int,
        callback: (Optional<MeasurementResultModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectByLocalIdOrRemoteId(localId, localId).executeAsOneOrNull()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(mOptionalFactory.ofNullable(data))
            }
        }
    }

    /**
     * Passes carId, null included, straight to selectByCarId. The rows are delivered as one list
     * on the ui scheduler, which is empty when nothing matches.
     */
    fun loadMeasurementResults(
        carId: Int?,
        callback: (List<MeasurementResultModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectByCarId(carId).executeAsList()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(data)
            }
        }
    }

    /**
     * Follows the same steps as loadMeasurementResults but returns only the count. The Long from
     * countByCarId is narrowed with toInt().
     */
    fun loadMeasurementCount(
        carId: Int?,
        callback: (Int) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            val count = writer.countByCarId(carId).executeAsOne().toInt()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(count)
            }
        }
    }

    /**
     * Passes localId twice to selectExcept together with carId, the same pairing of one id against
     * two parameters that loadMeasurementResult uses.
     */
    fun loadMeasurementResultsInRange(
        carId: Int,
        localId: Int,
        callback: (List<MeasurementResultModel>) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectExcept(carId, localId, localId).executeAsList()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(data)
            }
        }
    }

    /**
     * After super.loadModels, lists the rows with syncStatus 0, the status that
     * saveMeasurementResult gives new local rows. No main-thread check is made in this method.
     */
    override fun loadModels(callback: (List<MeasurementResultModel>) -> Unit) {
        super.loadModels(callback)
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectBySyncStatus(0).executeAsList()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(data)
            }
        }
    }

    /**
     * Has the same shape as loadModels but returns every row through selectAll, regardless of
     * syncStatus.
     */
    override fun fetchModels(callback: (List<MeasurementResultModel>) -> Unit) {
        super.fetchModels(callback)
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectAll().executeAsList()
            SchedulerHelper.schedule(schedulers.ui) {
                callback(data)
            }
        }
    }

    /**
     * Applies only the non-null arguments, each as its own update keyed by localId. All updates
     * run inside one transaction, so a reader sees either none of them or all of them.
     * updatedTimestampS is set on every call, even when every optional argument is null.
     */
    fun updateMeasurementResult(
        localId: Int,
        name: String?,
        dynoRead: DynoReadResult.DynoReadSuccess?,
        normalization: Int?,
        newChartData: String?,
        newPressureHPa: Float?,
        newRawDataCrc: String?,
        newRawDataSize: Int?,
        newRawDataChunks: List<Pair<String, String>>?,
        newTemperatureC: Float?,
        newCarMassKg: Int?,
        newWheelAspectRatio: Int?,
        newWheelRimDiameterInches: Float?,
        newWheelWidthMm: Int?,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            writer.transaction(false) {
                if (name != null) writer.updateName(name, localId)
                if (newChartData != null) writer.updateChartDataData(newChartData, localId)

                if (dynoRead != null) {
                    writer.updateOutputPowerAndRpm(
                        dynoRead.engineRpmAtMaxOutputPower,
                        dynoRead.engineRpmAtMaxOutputTorque,
                        dynoRead.engineRpmAtWheelMaxOutputPower,
                        dynoRead.engineRpmAtWheelMaxOutputTorque,
                        dynoRead.maxOutputPowerHp,
                        dynoRead.maxOutputTorqueNm,
                        dynoRead.wheelMaxOutputPowerHp,
                        dynoRead.wheelMaxOutputTorqueNm,
                        localId
                    )
                }

                if (normalization != null) writer.updateNormalization(normalization, localId)
                if (newPressureHPa != null) writer.updatePressureHPa(newPressureHPa, localId)

                // Raw data is replaced only when crc, size and chunks are all given, and
                // newRawDataSize is checked but not stored. Each pair holds the chunk crc first
                // and its data second, split into parallel lists: [(c1,d1),(c2,d2)] gives [c1,c2]
                // and [d1,d2].
                if (newRawDataCrc != null && newRawDataSize != null && newRawDataChunks != null) {
                    val rawDataChunksCrc = newRawDataChunks.map { it.first }
                    val rawDataChunks = newRawDataChunks.map { it.second }
                    writer.updateRawDataChunks(rawDataChunksCrc, rawDataChunks, newRawDataCrc, localId)
                }

                if (newTemperatureC != null) writer.updateTemperatureC(newTemperatureC, localId)
                if (newCarMassKg != null) writer.updateCarMassKg(newCarMassKg, localId)

                writer.updateUpdatedTimestampS(nowSeconds().toLong(), localId)

                if (newWheelAspectRatio != null) writer.updateWheelAspectRatio(newWheelAspectRatio, localId)
                if (newWheelRimDiameterInches != null) writer.updateWheelRimDiameterInches(newWheelRimDiameterInches, localId)
                if (newWheelWidthMm != null) writer.updateWheelWidthMm(newWheelWidthMm, localId)
            }
            SchedulerHelper.schedule(schedulers.ui, callback)
        }
    }

    /**
     * Runs updateSyncStatusByLocalId with localId first and carId second, then reports whether
     * that update changed any row.
     */
    override fun loadRange(
        carId: Int,
        localId: Int,
        callback: (Boolean) -> Unit
    ) {
        super.loadRange(carId, localId, callback)
        SchedulerHelper.schedule(schedulers.db) {
            // The update and countChanges share one transaction so that both run on the same
            // connection, and the count therefore refers to that update.
            val changes = mDatabase.transactionWithResult(false) {
                writer.updateSyncStatusByLocalId(localId, carId)
                writer.countChanges().executeAsOne()
            }
            SchedulerHelper.schedule(schedulers.ui) {
                // Any nonzero count, such as 1 or 3, gives true, and 0 gives false.
                callback(changes != 0L)
            }
        }
    }

    /**
     * Passes its localId as loadRange's carId and its remoteId as loadRange's localId. When the
     * result is true, the callback runs inside notifyListeners; when it is false, the callback is
     * called directly.
     */
    fun isMeasurementPresent(
        localId: Int,
        remoteId: Int,
        callback: (Boolean) -> Unit
    ) {
        loadRange(localId, remoteId) { present ->
            if (present) {
                notifyListeners {
                    callback(present)
                }
            } else {
                callback(present)
            }
        }
    }

    /** After an upload: stores the server id and sets syncStatus 2 for the row with this local id. */
    fun deleteMeasurementRange(localId: Int, remoteId: Int, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            writer.updateRemoteIdAndSyncStatus(remoteId, 2, localId)
            SchedulerHelper.schedule(schedulers.ui) {
                // notifyListeners receives the callback and runs on the ui scheduler, after the
                // update has been written.
                notifyListeners(callback)
            }
        }
    }

    /**
     * Deletes no row. It runs updateCarId with localId first and carId second, then hands the
     * callback to notifyListeners on the ui scheduler.
     */
    fun deleteMeasurementsInRange(
        carId: Int,
        localId: Int,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            writer.updateCarId(localId, carId)
            SchedulerHelper.schedule(schedulers.ui) {
                notifyListeners(callback)
            }
        }
    }

    /**
     * Logs on entry, deletes one row, vacuums, and logs on exit on the ui scheduler just before
     * calling the callback.
     */
    fun deleteMeasurementResult(
        measurementResult: MeasurementResultModel,
        callback: () -> Unit
    ) {
        mLogger.logDebug("MeasurementResultStore", "delete($measurementResult,_): Enter")
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            // A row with a remoteId is deleted by that id and otherwise by its localId. For
            // example, a model with remoteId 57 is deleted through deleteByRemoteId(57), whatever
            // its localId holds.
            if (measurementResult.remoteId != null) {
                writer.deleteByRemoteId(measurementResult.remoteId)
            } else {
                writer.deleteByLocalId(measurementResult.localId)
            }
            // The delete and this vacuum are separate statements with no transaction around them.
            reader.vacuum()
            SchedulerHelper.schedule(schedulers.ui) {
                mLogger.logDebug("MeasurementResultStore", "delete(_,_): Exit")
                callback()
            }
        }
    }

    /**
     * Deletes no row. After super.sync(callback), it runs updateSyncStatus(0, 1) on the db
     * scheduler and then schedules the callback on ui. No main-thread check is made in this
     * method.
     */
    fun deleteAllMeasurementResults(callback: () -> Unit) {
        super.sync(callback)
        SchedulerHelper.schedule(schedulers.db) {
            writer.updateSyncStatus(0, 1)
            SchedulerHelper.schedule(schedulers.ui, callback)
        }
    }

    /**
     * Passes isActive as the first argument of deleteBySyncStatusCase, the same call
     * invokeListeners makes with false. It then vacuums outside the transaction and calls back on
     * ui.
     */
    fun setActiveFlag(
        isActive: Boolean,
        callback: () -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            writer.transaction(false) {
                writer.deleteBySyncStatusCase(isActive, 2)
            }
            reader.vacuum()
            SchedulerHelper.schedule(schedulers.ui, callback)
        }
    }

    /**
     * Finds the lowest positive run number not yet used in a "RUN #n" name among carId's results
     * and passes it to the callback.
     */
    fun loadRunNumbers(
        carId: Int?,
        callback: (Int) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        SchedulerHelper.schedule(schedulers.db) {
            val data = writer.selectNameByCarId(carId).executeAsList()
            // Names without a match are dropped, and so are digit runs too long for an Int, since
            // toIntOrNull returns null for them. The sort is required by the loop below: unsorted
            // [2, 1] would yield 2, although 3 is the free number.
            val runNums = data.filter { RUN_NUMBER_PATTERN.containsMatchIn(it) }
                .map { RUN_NUMBER_PATTERN.find(it)!!.groupValues[1] }
                .mapNotNull { it.toIntOrNull() }
                .sorted()

            // Lowest run number not taken yet
            var expectedRunNum = 1
            // For example, [1, 2, 2, 4] steps from 1 to 2 to 3; the repeated 2 and the 4 do not
            // match 3, so the result is 3. An empty list yields 1, and a "RUN #0" never matches.
            for (runNum in runNums) {
                if (runNum == expectedRunNum) {
                    expectedRunNum++
                }
            }

            SchedulerHelper.schedule(schedulers.ui) {
                callback(expectedRunNum)
            }
        }
    }
}

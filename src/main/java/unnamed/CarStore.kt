/*
 * Keeps a local car table in step with the app's screens and with car data fetched from a server.
 * Every query runs on the db scheduler, and results come back through callbacks on the ui
 * scheduler. Most public methods first check that they are on the main thread, so callers must
 * call them there, and the per-car sync chain returns to the main thread between items for that
 * reason. Brand logo bytes are read and resized on the computation scheduler: they are stored raw
 * on insert and later overwritten by a resized copy. Rows carry a negative local id for cars made
 * on the device or a remote id, and most lookups match one id against both columns.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetDataModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.TimestampFormats
import com.welvevia.dynoroad.core.utils.VehicleLabelFormatter
import com.welvevia.dynoroad.core.utils.emptyToNull
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.badoo.reaktive.disposable.Disposable

/**
 * Subclasses supply only resizeImage. The rest of the store works through the injected byte
 * loader, label formatter, gear mapper and database.
 */
abstract class CarStore(
    private val mCarBrandLogoImageBytesCache: ByteLoader,
    private val mCarNameGenerator: VehicleLabelFormatter,
    private val mDatabase: AppDatabase,
    private val mDriveSystemTranslator: GearMapper,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : BaseModelStore<CarModel, CarModelQueries>(preconditions, schedulers) {

    /**
     * Read from mDatabase on each access rather than cached, so every task uses the database's
     * current query object.
     */
    private val carQueries: CarModelQueries
        get() = mDatabase.carModelQueries

    override val size: Int
        get() {
            preconditions.checkIsNotInMainThread()
            // Reports the next local (negative) id, one below the smallest stored localId, not a
            // row count. It must run off the main thread.
            val next2: Long? = carQueries.selectMinLocalId().executeAsOne().min
            // With a smallest localId of -3 this returns -4. With a smallest of 5, or an empty
            // table (null), the min with 0 gives 0, so the result is -1.
            return minOf(next2 ?: 0L, 0L).toInt() - 1
        }

    /**
     * Called only from saveBrandLogo on the computation scheduler. Whatever it returns, including
     * null, is written as the car's logo.
     */
    protected abstract fun resizeImage(imageModelName: ByteArray?): ByteArray?

    override fun performAsync(
        callback: Function0<Unit>,
        z: Boolean,
        delegate: Function1<in CarModelQueries, Unit>
    ): Nothing {
        // Always throws; the Nothing return type tells callers that it never completes normally.
        throw UnsupportedOperationException("CarStore::changeModel:WTF?!")
    }

    fun invokeListeners(clientModels: List<CarModel>, callback: Function0<Unit>) {
        preconditions.checkIsInMainThread()
        // Rows with sync status 2 are deleted first, and then clientModels are inserted, in one
        // transaction, so no reader sees the table between the two. An empty list still runs the
        // delete and the callback.
        schedule(schedulers.db) {
            val queries = carQueries
            queries.transaction(false) {
                queries.deleteBySyncStatus(false, 2)
                for (car in clientModels) {
                    // Arguments follow insertCarModel's column order. Unlike the other inserts,
                    // this one keeps each model's own wheelDiameterM, localId and syncStatus.
                    queries.insertCarModel(car.brandLogoData, car.brandName, car.engineName, car.gearNo, car.gearRatio,
                        car.lastMeasurementUpdatedTimestampS, car.localId, car.massKg, car.modelName, car.name,
                        car.registrationNumber, car.remoteId, car.syncStatus, car.transmission, car.vehicleBrandId,
                        car.vin, car.wheelAspectRatio, car.wheelDiameterM, car.wheelRimDiameterInches, car.wheelWidthMm)
                }
            }
            // Queued only after the transaction block returns, so the callback sees the replaced
            // rows.
            schedule(schedulers.ui) { callback.invoke() }
        }
    }

    fun saveCar(
        brandLogoBase64: String?,
        brandName: String?,
        engineName: String?,
        gearNo: Int,
        gearRatio: Float,
        massKg: Int,
        modelName: String?,
        name: String,
        registrationNumber: String?,
        remoteId: Int?,
        transmission: Int,
        vehicleBrandId: Int?,
        vin: String?,
        wheelAspectRatio: Int,
        wheelRimDiameterInches: Float,
        wheelWidthMm: Int,
        callback: Function1<CarModel, Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // A remoteId is looked up in both the local and remote id columns. Without one, no
            // lookup is done and a new row is always created.
            val model: CarModel? = if (remoteId != null) {
                carQueries.selectByLocalOrRemoteId(remoteId, remoteId).executeAsOneOrNull()
            } else {
                null
            }
            if (model != null) {
                // An existing match is returned as is; none of the passed fields are written to
                // it.
                schedule(schedulers.ui) { callback(model) }
            } else {
                schedule(schedulers.computation) {
                    // Logo bytes are read only when a brand id is given, using the payload part of
                    // brandLogoBase64 (see parseModelName).
                    val imageData = vehicleBrandId?.let {
                        mCarBrandLogoImageBytesCache.readBytes(it, parseModelName(brandLogoBase64))
                    }
                    schedule(schedulers.db) {
                        // newLocalId is the current value of size, one below the smallest stored
                        // localId or -1 for an empty table.
                        val newLocalId = size
                        val queries = carQueries
                        // A local car gets newLocalId and sync status 0; a car with a remoteId
                        // gets a null localId and status 2. The timestamp is the current time in
                        // seconds, and wheelDiameterM starts as null.
                        queries.insertCarModel(imageData, brandName, engineName, gearNo, gearRatio, nowSeconds().toLong(),
                            if (remoteId == null) newLocalId else null, massKg, modelName, name, registrationNumber, remoteId,
                            if (remoteId != null) 2 else 0, transmission, vehicleBrandId, vin, wheelAspectRatio, null,
                            wheelRimDiameterInches, wheelWidthMm)
                        // For a local car this matches newLocalId in both columns; for a remote
                        // one it finds the remoteId row. executeAsOne expects exactly one match.
                        val model2: CarModel = queries.selectByLocalOrRemoteId(newLocalId, remoteId ?: newLocalId).executeAsOne()
                        // The callback's model still holds the raw bytes from the insert. The
                        // resized logo is written later by a separate db task, which this method
                        // does not wait for.
                        saveBrandLogo(model2, imageData)
                        schedule(schedulers.ui) { callback(model2) }
                    }
                }
            }
        }
    }

    fun syncCars(cars: CarGetResponseModel, callback: Function0<Unit>) {
        preconditions.checkIsInMainThread()
        // An empty response skips the chain and just reports completion on the ui scheduler.
        if (cars.data.isEmpty()) {
            scheduleOnUi(callback)
        } else {
            syncCarAt(cars, callback, 0)
        }
    }

    fun saveMeasurements(
        measurements: List<MeasurementsGetDataModel>,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Measurements are grouped per car. Groups with a null carId are skipped, and an empty
            // list only runs the callback.
            val groupedById = measurements.groupBy { it.carId }
            for ((carId, carMeasurements) in groupedById) {
                // The entry with the greatest updatedAtDate, by its natural ordering, decides the
                // stored timestamp and wheel diameter.
                val latest = carMeasurements.maxByOrNull { it.updatedAtDate }
                if (latest != null && carId != null) {
                    carQueries.updateMeasurementAndWheelDiameter(TimestampFormats.parseTimestamp(latest.updatedAtDate),
                        latest.wheelDiameterM, carId)
                }
            }
            schedule(schedulers.ui) { callback() }
        }
    }

    fun saveCarFields(
        id: Int,
        name: String?,
        brandName: String?,
        brandLogoBase64: String?,
        modelName: String?,
        engineName: String?,
        registrationNumber: String?,
        vehicleBrandId: Int?,
        vin: String?,
        callback: Function1<CarModel, Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Without a brand id, the logo and brand id passed to applyCarFields are null, so the
            // stored logo is cleared.
            if (vehicleBrandId == null) {
                applyCarFields(id, name, brandName, null, modelName,
                    engineName, registrationNumber, null, vin, callback)
            } else {
                schedule(schedulers.db) {
                    // Here the logo bytes are read on the db scheduler in a second db task, not on
                    // the computation scheduler as in saveCar.
                    val imageData = mCarBrandLogoImageBytesCache.readBytes(vehicleBrandId, parseModelName(brandLogoBase64))
                    applyCarFields(id, name, brandName, imageData, modelName,  engineName,
                        registrationNumber, vehicleBrandId, vin, callback)
                }
            }
        }
    }

    /**
     * Runs on the db scheduler. i is matched against both id columns when the row is read back,
     * while the logo update matches it through updateBrandLogoByRemoteId.
     */
    private fun applyCarFields(
        i: Int,
        name: String?,
        brandName: String?,
        imageData: ByteArray?,
        modelName: String?,
        engineName: String?,
        registrationNumber: String?,
        vehicleBrandId: Int?,
        vin: String?,
        callback: Function1<CarModel, Unit>
    ) {
        val queries = carQueries
        queries.transaction(false) {
            // Null fields are left unchanged. The logo line below has no null check, so it always
            // writes, and null clears it.
            if (name != null) queries.updateName(name, i)
            if (brandName != null) queries.updateBrandName(brandName, i)
            queries.updateBrandLogoByRemoteId(imageData, i)
            if (modelName != null) queries.updateModelName(modelName, i)
            if (engineName != null) queries.updateEngineName(engineName, i)
            if (registrationNumber != null) queries.updateRegistrationNumber(registrationNumber, i)
            if (vehicleBrandId != null) queries.updateVehicleBrandId(vehicleBrandId, i)
            if (vin != null) queries.updateVin(vin, i)
        }
        // Read after the transaction commits, so the callback gets every update at once.
        // executeAsOne expects the row to exist.
        val model = queries.selectByLocalOrRemoteId(i, i).executeAsOne()
        schedule(schedulers.ui) {
            callback(model)
        }
    }

    fun updateCarSpecs(
        id: Int,
        gearNo: Int,
        gearRatio: Float,
        massKg: Int,
        transmission: Int,
        wheelAspectRatio: Int,
        wheelRimDiameterInches: Float,
        wheelWidthMm: Int,
        callback: Function1<CarModel, Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Overwrites every spec column, with no null skipping as in applyCarFields.
            carQueries.updateVehicleSpecs(gearNo, gearRatio, massKg, transmission,
                wheelAspectRatio, wheelRimDiameterInches, wheelWidthMm, id)
            val model = carQueries.selectByLocalOrRemoteId(id, id).executeAsOne()
            schedule(schedulers.ui) { callback(model) }
        }
    }

    fun setCarState(i: Int, i2: Int, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Writes i2 as the remote id with sync status 2 on the row keyed by i.
            carQueries.updateRemoteIdAndSyncStatus(i2, 2, i)
            schedule(schedulers.ui) { callback() }
        }
    }

    fun loadRangeAndNotify(
        from: Int,
        to: Int,
        callback: Function1<in Boolean, Unit>
    ) {
        // Listeners are notified only when loadRange changed at least one row. The callback then
        // runs after notifyListeners; otherwise it runs directly.
        loadRange(from, to) { loaded ->
            if (loaded) {
                notifyListeners { callback(loaded) }
            } else {
                callback(loaded)
            }
        }
    }

    fun deleteCar(car: CarModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Deletes by the car's remoteId alone, whatever its localId.
            carQueries.deleteByRemoteId(car.remoteId)
            schedule(schedulers.ui) { callback() }
        }
    }

    fun searchCars(
        query: String?,
        nameSort: Boolean?,
        timeSort: Boolean?,
        callback: Function1<List<CarModel>, Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // A null or empty query returns every row; otherwise selectNamesOrVin filters them.
            val results = if (query.isNullOrEmpty()) {
                carQueries.selectAll().executeAsList()
            } else {
                carQueries.selectNamesOrVin(query).executeAsList()
            }
            val byNameAsc = compareBy<CarModel>({ it.name })
            val byNameDesc = compareByDescending<CarModel> { it.name }
            val byTimeAsc = compareBy<CarModel>({ it.lastMeasurementUpdatedTimestampS })
            val byTimeDesc = compareByDescending<CarModel> { it.lastMeasurementUpdatedTimestampS }
            // nameSort wins over timeSort. true gives names A to Z and false gives Z to A, with
            // ties newest first. When nameSort is null, timeSort true gives oldest first, while
            // null or false gives newest first, with ties by name A to Z.
            val sorted = when {
                nameSort == true -> results.sortedWith(byNameAsc.then(byTimeDesc))
                nameSort == false -> results.sortedWith(byNameDesc.then(byTimeDesc))
                timeSort == true -> results.sortedWith(byTimeAsc.then(byNameAsc))
                else -> results.sortedWith(byTimeDesc.then(byNameAsc))
            }
            schedule(schedulers.ui) { callback(sorted) }
        }
    }

    fun findCar(
        remoteId: Int?, // null = find by name
        name: String?,
        vehicleBrandId: Int?,
        modelName: String?,
        brandName: String?,
        vin: String?,
        callback: Function1<CarModel?, Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            val car = if (remoteId == null) {
                // With no remoteId the car is matched on name, brand, model, brand id and vin, and
                // a null vin is passed as an empty string. executeAsOneOrNull throws if more than
                // one row matches.
                carQueries.selectNamesOrBrandId(name, brandName, modelName, vehicleBrandId, vin ?: "")
                    .executeAsOneOrNull()
            } else {
                carQueries.selectByLocalOrRemoteId(remoteId, remoteId).executeAsOneOrNull()
            }
            schedule(schedulers.ui) { callback(car) }
        }
    }

    fun loadCar(id: Int, callback: (CarModel?) -> Unit) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // id is matched against both localId and remoteId; the callback gets null when nothing
            // matches.
            val car = carQueries.selectByLocalOrRemoteId(id, id).executeAsOneOrNull()
            schedule(schedulers.ui) { callback(car) }
        }
    }

    fun loadCarCount(callback: (Int) -> Unit) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            val names = carQueries.selectName().executeAsList()
            schedule(schedulers.computation) {
                // gets number for standard CarModel name: "Vehicle #X"
                val nextVehicleNumber = names
                    .filter(VEHICLE_NUMBER_PATTERN::containsMatchIn)
                    .map { VEHICLE_NUMBER_PATTERN.find(it)!!.groupValues[1] }
                    .mapNotNull(String::toIntOrNull)
                    .sorted()
                    .fold(1) { expectedNumber, existingNumber ->
                        if (existingNumber == expectedNumber) {
                            expectedNumber + 1
                        } else {
                            expectedNumber
                        }
                    }
                schedule(schedulers.ui) { callback(nextVehicleNumber) }
            }
        }
    }

    fun setEngineOn(f: Boolean, callback: Function0<Unit>) {
        preconditions.checkIsInMainThread()
        schedule(schedulers.db) {
            // Runs the same delete as invokeListeners, with f in place of false and status 2.
            carQueries.deleteBySyncStatus(f, 2)
            schedule(schedulers.ui) { callback() }
        }
    }

    private fun saveBrandLogo(model: CarModel, imageData: ByteArray?) {
        // Does nothing for null bytes. Otherwise it resizes off the db thread and then writes the
        // result to the row matching both the model's localId and its remoteId. Callers do not
        // wait for this write.
        if (imageData != null) {
            schedule(schedulers.computation) {
                val resizedImage = resizeImage(imageData)
                schedule(schedulers.db) {
                    carQueries.updateBrandLogoByLocalAndRemoteId(resizedImage, model.localId, model.remoteId)
                }
            }
        }
    }

    override fun loadModels(callback: (List<CarModel>) -> Unit) {
        super.loadModels(callback)
        schedule(schedulers.db) {
            // Returns only rows with sync status 0.
            val models = carQueries.selectSyncStatus(0).executeAsList()
            schedule(schedulers.ui) { callback(models) }
        }
    }

    override fun sync(callback: () -> Unit) {
        super.sync(callback)
        schedule(schedulers.db) {
            // Runs updateSyncStatus with 0 and 1 on the db scheduler before calling back.
            carQueries.updateSyncStatus(0, 1)
            schedule(schedulers.ui) { callback() }
        }
    }

    override fun loadRange(from: Int, to: Int, callback: (Boolean) -> Unit) {
        super.loadRange(from, to, callback)
        schedule(schedulers.db) {
            val queries = carQueries
            // The update and selectChanges share one transaction, so the count belongs to this
            // update. It sets status to to on the row whose local or remote id equals from, and a
            // missing row gives 0, so the callback receives false.
            val numberChanges = mDatabase.transactionWithResult(false) {
                queries.updateSyncStatusByLocalOrRemoteId(to, from, from)
                queries.selectChanges().executeAsOne()
            }
            schedule(schedulers.ui) { callback.invoke(numberChanges != 0L) }
        }
    }

    override fun fetchModels(callback: (List<CarModel>) -> Unit) {
        super.fetchModels(callback)
        schedule(schedulers.db) {
            val models = carQueries.selectAll().executeAsList()
            schedule(schedulers.ui) { callback(models) }
        }
    }

    private fun parseModelName(imageName: String?): String? {
        // Null or empty input gives null. Text with a comma yields the part between the first and
        // second comma, so "prefix,payload" gives "payload", and text without a comma is returned
        // whole.
        return imageName?.emptyToNull()?.let {
            val imageNameSplit = it.split(",")
            if (imageNameSplit.size > 1) imageNameSplit[1] else it
        }
    }

    /**
     * The returned Disposable is not kept by any caller in this class.
     */
    private fun scheduleOnUi(callback: Function0<Unit>): Disposable {
        return schedule(schedulers.ui) { callback() }
    }

    private fun syncCarAt(
        response: CarGetResponseModel,
        callback: Function0<Unit>,
        index: Int
    ) {
        // loadCarCount checks for the main thread, which is why each next item is scheduled on the
        // ui scheduler below. Because items run one after another, each default name accounts for
        // the names inserted before it.
        loadCarCount { nextVehicleNumber ->
            val carDataModel = response.data[index]
            schedule(schedulers.computation) {
                val imageData = carDataModel.brandId?.let {
                    mCarBrandLogoImageBytesCache.readBytes(it, parseModelName(carDataModel.brandLogoBase64))
                }
                schedule(schedulers.db) {
                    // If item does not exist in database
                    if (carQueries.selectByLocalOrRemoteId(carDataModel.remoteId, carDataModel.remoteId).executeAsOneOrNull() == null) {
                        // New rows get a null localId and sync status 2. Text fields are trimmed,
                        // a missing name becomes the formatted next vehicle label, and the
                        // transmission passes through validateGearOrNull.
                        carQueries.insertCarModel(
                            imageData,
                            carDataModel.brand?.trim(),
                            carDataModel.engine?.trim(),
                            carDataModel.gearNo,
                            carDataModel.gearRatio,
                            TimestampFormats.parseTimestamp(carDataModel.updatedAtDate),
                            null,
                            carDataModel.mass,
                            carDataModel.model?.trim(),
                            carDataModel.name?.trim() ?: mCarNameGenerator.formatLabel(nextVehicleNumber).trim(),
                            carDataModel.registrationNumber?.trim(),
                            carDataModel.remoteId,
                            2,
                            mDriveSystemTranslator.validateGearOrNull(carDataModel.trans),
                            carDataModel.brandId,
                            carDataModel.vin?.trim(),
                            carDataModel.tireAspectRatio,
                            null,
                            carDataModel.rimDiameter,
                            carDataModel.tireWidth,
                        )
                        val car = carQueries.selectByLocalOrRemoteId(
                                carDataModel.remoteId,
                                carDataModel.remoteId
                            ).executeAsOne()
                        saveBrandLogo(car, imageData)
                    }
                    // Using >= also ends the chain if index runs past lastIndex.
                    if (index >= response.data.lastIndex) {
                        scheduleOnUi(callback)
                    } else {
                        // If item is not last, do the same for the next one
                        schedule(schedulers.ui) {
                            syncCarAt(response, callback, index+1)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Captures the digits after "Vehicle #". Because containsMatchIn is used, the pattern can
         * sit anywhere in a name.
         */
        private val VEHICLE_NUMBER_PATTERN = Regex("Vehicle #(\\d+)")
    }
}

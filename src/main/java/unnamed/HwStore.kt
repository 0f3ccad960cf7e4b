/*
 * Stores hardware models in the local database. Each override runs the base thread check, does its
 * query on the db scheduler, and then calls back on the ui scheduler, so a callback always runs
 * after its query. setClientModels replaces the stored set: it clears the table and then inserts
 * the models one at a time through processFrom.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

class HwStore(
    private val database: AppDatabase,
    databaseReferences: FirebaseReferenceFactory,
    preconditions: Preconditions,
    private val priorityFactory: Clock,
    private val schedulers: AppSchedulers
) : BaseHwStore(
    databaseReferences = databaseReferences,
    preconditions = preconditions
) {
    private fun readHwModel(): HwModelQueries =
        database.hwModelQueries

    override fun setClientModels(
        clientModels: List<HwModel>,
        callback: Function0<Unit>
    ) {
        super.setClientModels(clientModels, callback)
        // The clear comes first so the new list replaces the stored rows rather than adding to
        // them. An empty list therefore just leaves the table empty.
        clearModel {
            if (clientModels.isEmpty()) {
                callback()
            } else {
                // processFrom indexes the list directly, so it must only be reached with a
                // non-empty list, which the isEmpty branch guarantees.
                processFrom(clientModels, this, callback, 0)
            }
        }
    }

    override fun setNameAndKey(
        name: String,
        rawKey: String,
        callback: Function0<Unit>
    ) {
        super.setNameAndKey(name, rawKey, callback)
        schedulers.db.schedule {
            // The priority is the clock's now() at the moment of insertion, so the order of
            // inserts decides the priority values.
            readHwModel()
                .insert(
                    name = name,
                    priority = priorityFactory.now(),
                    rawKey = rawKey
                )
            schedulers.ui.schedule { callback() }
        }
    }

    override fun setNameKeyAndSerial(
        name: String,
        rawKey: String,
        serialNumber: String,
        callback: Function0<Unit>
    ) {
        super.setNameKeyAndSerial(name, rawKey, serialNumber, callback)
        schedulers.db.schedule {
            // The arguments go in the order serial, name, rawKey.
            readHwModel().updateSerialNumber(serialNumber, name, rawKey)
            schedulers.ui.schedule { callback() }
        }
    }

    override fun saveNameAndKey(
        name: String,
        rawKey: String,
        callback: Function0<Unit>
    ) {
        super.saveNameAndKey(name, rawKey, callback)
        schedulers.db.schedule {
            // Rows are removed by matching both name and rawKey.
            readHwModel()
                .delete(
                    name = name,
                    rawKey = rawKey
                )
            schedulers.ui.schedule { callback() }
        }
    }

    override fun fetchCurrentModel(callback: Function1<HwModel?, Unit>) {
        super.fetchCurrentModel(callback)
        schedulers.db.schedule {
            // Yields null when the table has no row.
            val hwModel = readHwModel().selectFirstModel().executeAsOneOrNull()
            schedulers.ui.schedule { callback(hwModel) }
        }
    }

    override fun fetchAllModels(callback: Function1<List<HwModel>, Unit>) {
        super.fetchAllModels(callback)
        schedulers.db.schedule {
            // Yields an empty list when the table has no rows.
            val hwModel = readHwModel().selectAllModels().executeAsList()
            schedulers.ui.schedule { callback(hwModel) }
        }
    }

    override fun clearModel(callback: Function0<Unit>) {
        super.clearModel(callback)
        schedulers.db.schedule {
            readHwModel().deleteAll()
            schedulers.ui.schedule { callback() }
        }
    }

    // Stores the models one by one, each after the previous one has completed.
    private fun processFrom(
        clientModels: List<HwModel>,
        it: HwStore,
        callback: Function0<Unit>,
        startFrom: Int
    ) {
        // For example, with three models: index 0 is inserted, and in its callback the check 0 >=
        // 2 fails, so index 1 follows, then index 2. At index 2 the check 2 >= 2 passes and the
        // caller's callback runs once.
        val model = clientModels[startFrom]

        // The next insert starts only from this insert's ui callback, so inserts never overlap and
        // each one gets its own priority value.
        it.setNameAndKey(
            name = model.name,
            rawKey = model.rawKey,
        ) {
            if (startFrom >= clientModels.lastIndex) {
                callback()
            } else {
                processFrom(
                    clientModels = clientModels,
                    it = it,
                    callback = callback,
                    startFrom = startFrom + 1
                )
            }
        }
    }

    override fun performAsync(callback: Function0<Unit>, flag: Boolean, delegate: Function1<HwModelQueries, Unit>): Nothing {
        throw UnsupportedOperationException("HwStoreImpl::setModificationsMadeManually:WTF?!")
    }


}

/*
 * Persists sync timestamps in the app database: one last-sync value in the settings table and
 * per-brand values in the progress and history tables. Every public method first checks it is on
 * the main thread, runs its queries as a task on the db scheduler, then posts the callback to the
 * ui scheduler. Bulk saves run a private clear step first and queue their inserts from that step's
 * ui callback. Loads pass null when no row exists.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

/**
 * Stores the sync timestamps: the last sync time, and per-brand engine and model timestamps.
 * Database work runs on the db scheduler, callbacks on the ui scheduler.
 */
internal class ClientDataRepository(
    private val database: AppDatabase,
    private val preconditions: Preconditions,
    private val schedulers: AppSchedulers
) {
    /**
     * These are getters, not stored fields, so each access reads the query object from database
     * again.
     */
    private val settingsDAO get() = database.vehiclesTimestampQueries
    private val progressDAO get() = database.vehicleEnginesTimestampModelQueries
    private val historyDAO get() = database.vehicleModelsTimestampQueries

    /**
     * Clears the whole settings table before inserting. This and setLastSyncTime therefore each
     * wipe whatever the other stored. The clear and the insert run in one transaction.
     */
    fun saveClientModel(clientModel: VehiclesTimestamp, callback: () -> Unit) {
        // Nothing is queued until this check passes, and every method here repeats it, so a
        // follow-up call should be made from inside the ui callback.
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            settingsDAO.transaction {
                settingsDAO.deleteAll()
                settingsDAO.insert(clientModel.brandsTimestamp)
            }

            schedulers.ui.schedule {
                callback()
            }
        }
    }

    /**
     * Replaces all per-brand engine timestamps. clearProgress empties the table as its own db
     * task, and the inserts are queued only from its ui callback, so the clear and the inserts are
     * two separate transactions. An empty list leaves the table empty and still fires the
     * callback.
     */
    fun saveLevels(clientModels: List<VehicleEnginesTimestampModel>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        this.clearProgress {
            schedulers.db.schedule {
                progressDAO.transaction {
                    for (model in clientModels) {
                        progressDAO.insertOrReplace(
                            model.brandId,
                            model.enginesTimestamp
                        )
                    }
                }

                schedulers.ui.schedule {
                    callback()
                }
            }
        }
    }

    /**
     * Same two-step replace as saveLevels, applied to the per-brand model timestamps through
     * clearHistory.
     */
    fun saveTimes(clientModels: List<VehicleModelsTimestamp>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        this.clearHistory {
            schedulers.db.schedule {
                historyDAO.transaction {
                    for (model in clientModels) {
                        historyDAO.insertOrReplace(
                            model.brandId,
                            model.modelsTimestamp
                        )
                    }
                }

                schedulers.ui.schedule {
                    callback()
                }
            }
        }
    }

    /**
     * Deleting before inserting keeps at most one settings row, which lets loadLastSyncTime read
     * it with executeAsOneOrNull.
     */
    fun setLastSyncTime(lastSyncTime: Long, callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            settingsDAO.transaction {
                settingsDAO.deleteAll()
                settingsDAO.insert(
                    lastSyncTime
                )
            }

            schedulers.ui.schedule {
                callback()
            }
        }
    }

    /**
     * Writes one brand's engine timestamp without clearing the other brands, and uses no explicit
     * transaction.
     */
    fun saveProgressValue(brandId: Int, time: Long, callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            progressDAO.insertOrReplace(brandId, time)

            schedulers.ui.schedule {
                callback()
            }
        }
    }

    fun saveHistoryValue(brandId: Int, time: Long, callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            historyDAO.insertOrReplace(brandId, time)

            schedulers.ui.schedule {
                callback()
            }
        }
    }

    fun loadLastSyncTime(callback: (Long?) -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            // executeAsOneOrNull yields null when the table is empty, for example after clearAll,
            // and throws if more than one row exists.
            val ts = settingsDAO.selectTimestamp().executeAsOneOrNull()
            schedulers.ui.schedule {
                callback(ts)
            }
        }
    }

    fun loadProgress(brandId: Int, callback: (Long?) -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            // Null when this brandId has no stored engine timestamp.
            val ts = progressDAO.selectByBrandId(brandId).executeAsOneOrNull()

            schedulers.ui.schedule {
                callback(ts)
            }
        }
    }

    fun loadHistory(brandId: Int, callback: (Long?) -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            val ts = historyDAO.selectByBrandId(brandId).executeAsOneOrNull()

            schedulers.ui.schedule {
                callback(ts)
            }
        }
    }

    /**
     * Uses the database-wide transaction so the three deletes commit together, and the callback is
     * posted only after that commit.
     */
    fun clearAll(callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            database.transaction {
                settingsDAO.deleteAll()
                progressDAO.deleteAll()
                historyDAO.deleteAll()
            }
            schedulers.ui.schedule {
                callback()
            }
        }
    }

    /**
     * Call this from the main thread and continue inside its ui callback, so the check passes.
     */
    private fun clearSettings(callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            settingsDAO.deleteAll()
            schedulers.ui.schedule {
                callback()
            }
        }
    }

    /**
     * Only saveLevels calls this, and it queues its inserts from this callback.
     */
    private fun clearProgress(callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            progressDAO.deleteAll()
            schedulers.ui.schedule {
                callback()
            }
        }
    }

    /**
     * Only saveTimes calls this, as the first half of its replace.
     */
    private fun clearHistory(callback: () -> Unit) {
        preconditions.checkIsInMainThread()

        schedulers.db.schedule {
            historyDAO.deleteAll()
            schedulers.ui.schedule {
                callback()
            }
        }
    }
}

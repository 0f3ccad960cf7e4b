/*
 * Keeps a launch counter in a single local table. readOrInitCount must run off the main thread and
 * creates a default row when none exists. saveModel overwrites the counter. loadCount reports the
 * current value and stores it plus one.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

class LaunchStore(
    private val database: AppDatabase,
    private val preconditions: Preconditions,
    private val schedulers: AppSchedulers
) : SettingsStore<LaunchModel, LaunchModelQueries> {

    private fun readLaunchData(): LaunchModelQueries =
        database.launchModelQueries

    override fun performAsync(callback: Function0<Unit>, flag: Boolean, delegate: Function1<LaunchModelQueries, Unit>): Nothing {
        throw UnsupportedOperationException("LaunchStore::changeModel: WTF?!")
    }

    fun readOrInitCount(): LaunchModel {
        preconditions.checkIsNotInMainThread()
        // A null result means no row exists yet.
        var count: Int? = readLaunchData().selectCount().executeAsOneOrNull()
        if (count == null) {
            readLaunchData().insertDefault()
            // executeAsOne is used after insertDefault because the row is now expected to exist.
            count = readLaunchData().selectCount().executeAsOne()
        }
        return LaunchModel(count)
    }

    fun saveModel(
        clientModel: LaunchModel,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            // This makes sure the row exists before updateCount runs. Its return value is not
            // used.
            readOrInitCount()
            readLaunchData().transaction {
                readLaunchData().updateCount(clientModel.count)
            }
            schedulers.ui.schedule { callback() }
        }
    }

    fun loadCount(callback: Function1<Int, Unit>) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            val launchModel: LaunchModel = readOrInitCount()
            readLaunchData().transaction {
                // For example, if the stored count is 4, the callback receives 4 and the table
                // then holds 5.
                readLaunchData().updateCount(launchModel.count + 1)
            }
            schedulers.ui.schedule {
                callback(launchModel.count)
            }
        }
    }

}

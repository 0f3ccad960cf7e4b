/*
 * Opens the default Realm lazily off the main thread and reports back once it is open.
 * ensureMigrationsDone moves to the database scheduler and reads realm, which forces the open and
 * logs the schema version. It then posts the caller's callback to the UI scheduler.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import android.app.ActivityManager
import android.content.Context
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import io.realm.Realm
import io.reactivex.rxjava3.core.Scheduler as cfh

class DummyStore(
        private val context: Context,
        private val mDbScheduler: cfh,
        private val mLogger: Logger,
        private val mPreconditions: Preconditions,
        private val mUiScheduler: cfh){

    /**
     * Runs on first access; the precondition rejects calls from the main thread. If opening throws
     * a RuntimeException whose message contains "Permission denied", the app's user data is
     * cleared. The !! below then throws because realmInstance is still null, and the lazy will try
     * again on the next access.
     */
    private val mRealmByLazy = lazy {
        mPreconditions.checkIsNotInMainThread()

        var realmInstance: Realm? = null
        try {
            realmInstance = Realm.getDefaultInstance()
        } catch (e: RuntimeException) {
            mLogger.logInfo(TAG, "mRealmByLazy: caught runtime exception:$e")

            val message = e.message

            // The database can't be opened due to missing permissions: wipe the app's data
            if (message?.contains("Permission denied") == true) {
                val systemService = context.getSystemService(Context.ACTIVITY_SERVICE)
                val activityManager = systemService as? ActivityManager

                activityManager?.clearApplicationUserData()
            }
        }
        realmInstance!!
    }

    private val realm: Realm get() = mRealmByLazy.value

    fun ensureMigrationsDone(callback: () -> Unit): Unit { mDbScheduler.scheduleDirect { makeSureAllMigrationsDone(callback) } }

    private fun makeSureAllMigrationsDone(callback: () -> Unit): Unit {
        mLogger.logDebug(TAG, "makeSureAllMigrationsDone(_): app db version:${realm.version}")

        // Posting back runs the callback on the UI scheduler, whatever thread called
        // ensureMigrationsDone.
        mUiScheduler.scheduleDirect { invokeCallback(callback) }
    }

    private fun invokeCallback(callback: () -> Unit): Unit { callback.invoke() }

    companion object {
        private const val TAG = "DummyStore"
    }
}

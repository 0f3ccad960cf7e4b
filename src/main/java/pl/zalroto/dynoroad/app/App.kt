/*
 * Sets up the application process. After Dagger injects the fields in super.onCreate, only the
 * process whose name matches a fixed value goes on to set up the locale and register activity
 * lifecycle callbacks. Those callbacks drive the rest of startup. The first created activity sets
 * up persistence and Realm, and the first started one installs the RxJava error handler and logs
 * version info. From then on, counts of created and started activities switch the background
 * services and the hardware stats tracker on and off.
 */
package pl.zalroto.dynoroad.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import com.gu.toolargetool.DefaultFormatter
import com.gu.toolargetool.TooLargeTool
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.di.FragmentComponent
import pl.zalroto.dynoroad.utils.HwStatsController
import pl.zalroto.dynoroad.utils.TooLargeToolLogger
import unnamed.AppLocale
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.ConnectivitySyncController
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.core.Scheduler
import unnamed.enablePersistence
import unnamed.RealmStoreMigration
import io.reactivex.rxjava3.kotlin.addTo

class App : DaggerApplication() {

    /**
     * Dagger fills these during super.onCreate through applicationInjector. Each one is later read
     * with !!, so a missing binding fails at its first use rather than at injection.
     */
    @JvmField @Inject var realmModule: RealmStoreMigration? = null
    @JvmField @Inject var internetStatusSource: ConnectivitySyncController? = null
    @JvmField @Inject var scheduler: Scheduler? = null
    @JvmField @Inject var connectivityMonitor: ConnectivityObserver? = null
    @JvmField @Inject var logger: Logger? = null
    @JvmField @Inject var visibilityTracker: HwStatsController? = null

    /**
     * Holds the connectivity subscription. stopBackgroundServices clears it instead of disposing
     * it, so it can take a new subscription when services start again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // Other processes stop here and get neither the locale setup nor the activity callbacks,
        // although injection has already run in super.onCreate.
        if (!isMainProcess()) {
            return
        }
        initSettings()

        registerActivityLifecycleCallbacks(
            AppLifecycleCallbacks(this)
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs code that may need classes from them.
        MultiDex.install(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return FragmentComponent
            .builder()
            .application(this)
            .build()
    }

    // ----- LOGGING

    private fun setUpErrorHandler() {
        RxJavaPlugins.setErrorHandler { error ->
            val errorMessage = "caught error:[$error]: ${Log.getStackTraceString(error)}"
            // With tracking enabled the message and stack trace are logged at debug level;
            // otherwise they are logged at info level.
            if (AppConfig.isTrackingEnabled()) {
                logger!!.logDebug("App", errorMessage)
            } else {
                logger!!.logInfo("App", errorMessage)
            }
        }
    }

    private fun initCoreLibraries() {
        enablePersistence()

        initRealm()
    }

    private fun initRealm() {
        Realm.init(this)
        // Realm compares this schema version with the stored one and runs the injected migration
        // when the stored version is older.
        val configurationBuilder = RealmConfiguration.Builder().schemaVersion(154)
        val configuration = configurationBuilder.migration(realmModule!!).build()
        Realm.setDefaultConfiguration(configuration)
    }

    private fun startBackgroundServices() {
        subscribeToConnectivity()
        connectivityMonitor!!.addListener(::onDisconnectedFromInternet)

        TooLargeTool.startLogging(this, DefaultFormatter(), TooLargeToolLogger(logger!!))
    }

    private fun onStartupComplete() {
    }

    private fun setUpLogging() {
        setUpErrorHandler()
        onStartupComplete()
        logVersionInfo()

    }

    private fun onForeground() {
        visibilityTracker!!.start()
    }

    private fun onBackground() {
        visibilityTracker!!.stop()
    }

    private fun stopBackgroundServices() {
        TooLargeTool.stopLogging(this)

        connectivityMonitor!!.removeListener(::onDisconnectedFromInternet)
        disposables.clear()
    }

    private fun isMainProcess(): Boolean {
        val myPid = Process.myPid()        //current processId
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        if (processes != null) {
            for (procInfo in processes) {
                val processName = procInfo.processName
                // Returns true only for an entry that has this process's pid and the fixed process
                // name. A null list or no match gives false.
                if (procInfo.pid == myPid && TextUtils.equals(processName, "com.welvevia.dynoroad.rc")) {
                    return true
                }
            }
        }
        return false
    }

    private fun logVersionInfo() {
        logger!!.logInfo("App", "Core:VersionName:${AppConfig.sessionLabel}")
        logger!!.logInfo("App", "Core:Development:${AppConfig.isTrackingEnabled()}")
    }

    private fun subscribeToConnectivity(): Disposable {
        // subscribe() without callbacks keeps the stream running only for its side effects. An
        // error from it goes to the RxJava plugin error handler.
        val subscribe = internetStatusSource!!.results.subscribeOn(scheduler!!).subscribe()
        return subscribe.addTo(disposables)
    }

    private fun onDisconnectedFromInternet(connected: Boolean) {
    }

    private fun initSettings(): AppLocale {
        return AppLocale.initialize(this)

    }

    /**
     * Holds the App weakly. Once the App has been collected, each callback skips its App call but
     * still updates its counts.
     */
    private class AppLifecycleCallbacks(parent: App) : EmptyActivityCallbacks() {
        private var createdCount: Int = 0
        private var startedCount: Int = 0
        private var firstActivityCreated: Boolean = false
        private var firstActivityStarted: Boolean = false
        private val parentRef: WeakReference<App> = WeakReference(parent)

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (!firstActivityCreated) {
                firstActivityCreated = true
                parentRef.get()?.initCoreLibraries()
            }
            // createdCount counts activities that exist between create and destroy. With
            // activities A and B it goes 0→1 (services start), then 2, 1, 0 (services stop). A
            // later create starts the services again, while initCoreLibraries above runs only on
            // the very first create.
            createdCount++
            if (createdCount == 1) {
                parentRef.get()?.startBackgroundServices()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (!firstActivityStarted) {
                firstActivityStarted = true
                parentRef.get()?.setUpLogging()
            }
            // The first activity to start triggers onForeground, and the last one to stop triggers
            // onBackground. When A opens B, B starts before A stops, so the count goes 1→2→1 and
            // never reaches 0.
            startedCount++
            if (startedCount == 1) {
                parentRef.get()?.onForeground()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                parentRef.get()?.onBackground()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            createdCount--
            if (createdCount == 0) {
                parentRef.get()?.stopBackgroundServices()
            }
        }
    }

    companion object

}

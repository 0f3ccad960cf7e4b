package pl.zalroto.dynoroad

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.VideoView
import org.robolectric.Robolectric
import pl.zalroto.dynoroad.easter.DemoActivity
import unnamed.ConfigSource
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.badoo.reaktive.observable.subscribe
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import pl.zalroto.dynoroad.home.HomeActivity
import stubs.device.StubDevice
import stubs.playservices.ShadowLocationServices
import unnamed.AndroidAppParameters
import unnamed.CarDataSource
import unnamed.CarModel
import unnamed.FormScrollBinding
import unnamed.NavigationDrawerBinding
import unnamed.ProfileSettingsStore
import unnamed.SettingsStoreFacade
import unnamed.VehicleCatalogRx
import unnamed.VehicleSyncRx
import unnamed.createAppModule

/** The shell jobs (drawer, notifications, weather, catalogue, small screens), from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class ShellJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })
    private val di by lazy { createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct }

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    private val home get() = app.shown as HomeActivity

    private fun topTag() = home.supportFragmentManager.findFragmentById(R.id.fragment)?.takeIf { it.isResumed }?.tag

    private fun awaitTop(tag: String) = app.await { topTag().takeIf { it == tag } }

    /** Opens the drawer and returns its row that shows the given text. */
    private fun drawerRow(text: Int): View {
        val slider = home.findViewById<ViewGroup>(R.id.drawer_slider)!!
        (slider.parent as DrawerLayout).openDrawer(slider, false)
        val list = slider.getChildAt(0) as ViewGroup
        val label = home.getString(text)
        return app.await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { label in app.visibleTexts(it) } }
    }

    private fun enabled(row: View) = row.findViewById<View>(R.id.click_overlay)!!.visibility != View.VISIBLE

    // The stores answer on the main thread.
    private fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.first(): T {
        var value: T? = null
        subscribe { value = it }
        return app.await { value }
    }

    private fun <T> com.badoo.reaktive.observable.Observable<T>.firstR(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        return app.await { value }
    }

    private fun connectedAndReady() {
        app.connect(app.loggedInHome(), device)
        app.await { drawerRow(R.string.measurements).takeIf(::enabled) }
    }

    @Test
    fun drawerOpensTheScreensAndMeasurementsOnceTheDeviceIsReady() {
        app.loggedInHome()
        // Without a device the measurement and performance items are greyed out; the others open their screens.
        assertFalse(enabled(drawerRow(R.string.measurements)))
        assertFalse(enabled(drawerRow(R.string.performance)))
        app.clickDrawerItem(R.string.analysis)
        awaitTop("analysis_start")
        app.clickDrawerItem(R.string.drawer_settings)
        awaitTop("settings")
        app.clickDrawerItem(R.string.main)
        awaitTop("home")
        // The device answers with a firmware in range: both items take clicks.
        app.connect(app.fragment("home"), device)
        app.await { drawerRow(R.string.performance).takeIf(::enabled) }
        app.clickDrawerItem(R.string.measurements)
        awaitTop("measurement_vehicles_start")
        app.clickDrawerItem(R.string.performance)
        awaitTop("performance_start")
    }

    @Test
    fun carPickedInTheDrawerFillsTheMeasurementStart() {
        // A car measured before, kept on the phone.
        di.instance<CarDataSource>().saveCars(listOf(CarModel(null, "Skoda", "1.4 TSI", 4, 1.1f, 0L, -1, 1200, "Fabia", "Test car", "WX 1234", null,
            0, 3, null, null, 55, 0.6f, 16f, 195))).firstR()
        connectedAndReady()
        app.clickDrawerItem(R.string.measurements)
        awaitTop("measurement_vehicles_start")
        val form = FormScrollBinding.bind(home.supportFragmentManager.findFragmentByTag("measurement_vehicles_start")!!.requireView())
        val slider = home.findViewById<ViewGroup>(R.id.drawer_slider)!!
        app.await { (slider.parent as DrawerLayout).takeIf { !it.isDrawerVisible(slider) } }
        form.avatarView.performClick()
        app.await { (slider.parent as DrawerLayout).takeIf { it.isDrawerOpen(slider) } }
        val row = try { app.await { app.views(slider).lastOrNull { it.hasOnClickListeners() && "Test car" in app.visibleTexts(it) } } } catch (e: AssertionError) { app.dump(); throw e }
        row.performClick()
        app.await { form.detailsBinding.root.takeIf { it.visibility == View.VISIBLE && form.detailsBinding.labelFive.text.toString() == "Test car" } }
        assertEquals("WX 1234", form.detailsBinding.labelSix.text.toString())
        assertEquals("1200", form.inputFive.text.toString())
        // The pick closes the drawer, which brings its main items back.
        app.await { (slider.parent as DrawerLayout).takeIf { !it.isDrawerVisible(slider) } }
        drawerRow(R.string.analysis)
    }

    @Test
    fun resultsUploadedInTheBackgroundShowInTheNotificationStrip() {
        app.loggedInHome()
        di.instance<CarDataSource>().saveCars(listOf(CarModel(null, "Skoda", "1.4 TSI", 4, 1.1f, 0L, -1, 1200, "Fabia", "Upload car", "WX 1", null,
            0, 3, null, null, 55, 0.6f, 16f, 195))).firstR()
        app.start()
        val strip = NavigationDrawerBinding.bind(home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).toolbarContainer
        app.await { strip.simpleNotification.message.root.text.toString().takeIf { strip.root.isShown && it.contains(home.getString(R.string.upload_results_success_notification_message)) } }
        // Closing it empties the queue and hides the strip.
        strip.simpleNotification.close.root.performClick()
        app.await { strip.root.takeIf { !it.isShown } }
    }

    private val locations get() = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Location permissions granted, location on or off, logged in with the GPS setting on (the app asks the fused location provider). */
    private fun homeWithTheGpsSetting(locationOn: Boolean): androidx.fragment.app.Fragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locations).setLocationEnabled(locationOn)
        val home = app.loggedInHome()
        val settings = di.instance<SettingsStoreFacade>()
        settings.saveSettings(settings.getSettings().firstR().copy(gpsEnabled = true)).firstR()
        return home
    }

    /** The header, the device connected, shows the weather at the fused location in Warsaw. */
    private fun awaitTheWeatherOfWarsaw(home: androidx.fragment.app.Fragment) {
        fun fix(provider: String) = Location(provider).apply { latitude = 52.23; longitude = 21.01; time = System.currentTimeMillis() }
        app.connect(home, device)
        val activity = app.shown!!
        val header = NavigationDrawerBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).clHwStats
        // The stand-in weather for Warsaw: 1013 + 8 sin(lat π/45) cos(lon π/90) ≈ 1010 hPa (the device says 1004).
        app.await {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER))
            header.takeIf { it.tvPressure.text.toString() == activity.getString(R.string.pressure, 1010f) }
        }
    }

    @Test
    fun headerShowsTheWeatherAtTheFusedLocation() {
        awaitTheWeatherOfWarsaw(homeWithTheGpsSetting(locationOn = true))
    }

    @Test
    fun locationOffOpensThePromptToTurnItOnAndTheWeatherComesOnceItIs() {
        val home = homeWithTheGpsSetting(locationOn = false)
        // Play services' settings check fails with its prompt, which the home screen opens for a result.
        val activity = app.shown!!
        val prompt = app.await { shadowOf(activity).lastIntentSenderRequest }
        prompt.send()
        assertEquals(ShadowLocationServices.SETTINGS_PROMPT, app.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.action)
        // The user turns location on in the prompt.
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(activity).callOnActivityResult(prompt.requestCode, android.app.Activity.RESULT_OK, null)
        awaitTheWeatherOfWarsaw(home)
    }

    @Test
    fun vehicleCatalogueIsRefreshedInTheBackgroundWhileItsCacheIsStale() {
        app.loggedInHome()
        val timestamps = VehicleSyncRx(di.instance())
        assertFalse(timestamps.loadTimestamps().first().isPresent())
        // The first refresh comes an hour after the start: brands, then each brand's models and engines, with timestamps.
        app.await { ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES); timestamps.loadTimestamps().first().takeIf { it.isPresent() } }
        val brands = VehicleCatalogRx(di.instance()).loadBrands().first()
        assertTrue(brands.isNotEmpty())
        app.await { timestamps.loadEngineTimestamp(brands.last().brandId).first().takeIf { it.isPresent() } }
        app.await { timestamps.loadModelTimestamp(brands.last().brandId).first().takeIf { it.isPresent() } }
        // A cache 22 hours old is kept on the next run (every 3 hours); one 24 hours old is fetched again. A run is seen by
        // a brand's models, whose own timestamp is made stale. The main looper runs on the emulated clock while RxJava's
        // periodic scheduling reads the wall clock, so each later run comes one period further on: the clock runs in
        // 5-minute steps until the run.
        val hour = TimeUnit.HOURS.toMillis(1)
        val brand = brands.last().brandId
        timestamps.saveTimestamp(System.currentTimeMillis() - 22 * hour).first()
        timestamps.saveModelTimestamp(brand, System.currentTimeMillis() - 24 * hour).first()
        val kept = timestamps.loadTimestamps().first().get()
        app.await { ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES); timestamps.loadModelTimestamp(brand).first().takeIf { it.isPresent() && it.get() > System.currentTimeMillis() - hour } }
        assertEquals(kept, timestamps.loadTimestamps().first().get())
        timestamps.saveTimestamp(System.currentTimeMillis() - 24 * hour).first()
        app.await { ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES); timestamps.loadTimestamps().first().takeIf { it.isPresent() && it.get() > System.currentTimeMillis() - hour } }
    }

    @Test
    fun communitySupportOpensTheHelpDesk() {
        app.loggedInHome()
        // With a profile (set in the profile settings) the drawer lists the support item.
        var saved = false
        di.instance<ProfileSettingsStore>().updateNameAndImage("Test User", "test@example.com", null) { saved = true }
        app.await { saved.takeIf { it } }
        app.start()
        app.clickDrawerItem(R.string.drawer_community_support)
        val opened = app.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("https://helpdesk.example", opened.dataString)
    }

    @Test
    fun wifiOffWarningShowsOnceTheDeviceLinkFailsAndOpensTheWifiSettings() {
        app.connect(app.loggedInHome(), device)
        app.await { device.receivedLines.firstOrNull { it.startsWith("status") } }
        val application = RuntimeEnvironment.getApplication()
        // The device stops answering (Bluetooth goes off): the app listens for the Wi-Fi state, which the system reports off.
        @Suppress("DEPRECATION")
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        app.await { shadowOf(application).registeredReceivers.firstOrNull { it.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION) } }
        application.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        val strip = NavigationDrawerBinding.bind(home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).toolbarContainer
        val message = strip.simpleNotification.message.root
        app.await { message.takeIf { strip.root.isShown && it.text.toString().contains(home.getString(R.string.wifi_disabled_text)) } }
        // Its "get connected" part opens the Wi-Fi settings.
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
        val opened = app.await { shadowOf(application).nextStartedActivity }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened.action)
        // Wi-Fi back on takes the warning down.
        application.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        app.await { strip.root.takeIf { !it.isShown } }
    }

    @Test
    fun aDebugBuildAsksPlayForAReviewAndOpensTheDemoVideoFromTheVersionRow() {
        val release = ConfigSource.instance
        ConfigSource.instance = object : ConfigSource by release { override fun debugMode() = true }
        try {
            app.loggedInHome()
            // Its drawer's rate item asks Play's review manager for the in-app review (this machine has no Play Store).
            app.clickDrawerItem(R.string.app_debug_options)
            app.await { ShadowLog.getLogsForTag("PlayCore").firstOrNull { "requestInAppReview" in it.msg } }
            app.clickDrawerItem(R.string.drawer_settings)
            val settings = app.fragment("settings").requireView()
            val version = home.getString(R.string.app_version, "1.13.3", 2724)
            app.views(settings).first { it.isLongClickable && version in app.visibleTexts(it) && home.getString(R.string.version) in app.visibleTexts(it) }.performLongClick()
            val intent = app.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            assertEquals(DemoActivity::class.java.name, intent.component?.className)
            val demo = Robolectric.buildActivity(DemoActivity::class.java, intent).setup().get()
            val video = demo.findViewById<VideoView>(R.id.video_view)!!
            assertTrue(shadowOf(video).videoURIString.startsWith("android.resource://"))
            // This build has no demo video: the player reports an error and the screen closes.
            shadowOf(video).onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            assertTrue(demo.isFinishing)
        } finally {
            ConfigSource.instance = release
        }
    }
}

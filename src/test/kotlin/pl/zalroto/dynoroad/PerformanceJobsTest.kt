package pl.zalroto.dynoroad

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModelImpl
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalroto.dynoroad.home.HomeActivity
import stubs.device.StubDevice
import stubs.playservices.ShadowLocationServices
import unnamed.AndroidAppParameters
import unnamed.CarDataSource
import unnamed.CarsRepository
import unnamed.NavigationDrawerBinding
import unnamed.PagerBlurBinding
import unnamed.PerformanceSelectionBinding
import unnamed.PerformanceStore
import unnamed.PerformancesApi2
import unnamed.createAppModule

/**
 * The performance jobs from the app's start, with the stand-in device (authorized by the test's own call) and the
 * stand-in server: choose a performance test for the car picked in the drawer, run it against the device, save it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class PerformanceJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })
    private var carRemoteId = 0

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    private fun di(): DirectDI = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct

    private fun <T> Observable<T>.first(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        return app.await { value }
    }

    /**
     * Logs in, keeps a car on the server and in the app's car store (as a measured car is kept), starts the app again,
     * connects the device and opens the performance screen from the drawer.
     */
    private fun performanceScreen(): PerformanceSelectionBinding {
        app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        carRemoteId = di().instance<CarsRepository>().createObservable(CarCreateRequestModelImpl(brand = "Skoda", engine = "1.4 TSI",
            gearNo = 4, gearRatio = 4f, mass = 1200, model = "Fabia", name = "Run car", rimDiameter = 16f,
            tireAspectRatio = 55, tireWidth = 195, trans = 2), allowOffline = false).first().resultModel.get().id!!
        di().instance<CarDataSource>().createFullCar("Skoda", "Run car", "1.4 TSI", carRemoteId, null, null, "Fabia", null,
            "WX 12345", 4, 4f, 2, 55, 16f, 195, 1200).first()
        app.start()
        device.authorizeForTest(3600)
        app.connect(app.fragment("home"), device)
        app.await { device.receivedLines.firstOrNull { it.startsWith("status") } }
        app.clickDrawerItem(R.string.performance)
        return PerformanceSelectionBinding.bind(app.fragment("performance_start").requireView())
    }

    /** Taps the screen's vehicle line, which opens the drawer's vehicle list, and picks the car there. */
    private fun pickCar(screen: PerformanceSelectionBinding) {
        screen.vehicleText.performClick()
        val slider = app.shown!!.findViewById<ViewGroup>(R.id.drawer_slider)!!
        // The user picks the car from the opened drawer (its rows show while it still slides in).
        app.await { (slider.parent as DrawerLayout).takeIf { it.isDrawerOpen(slider) } }
        val name = app.await { app.views(slider).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Run car" } }
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        app.await { screen.vehicleText.takeIf { it.text.toString() == "Run car" } }
        app.await { (slider.parent as DrawerLayout).takeIf { !it.isDrawerOpen(slider) } }
    }

    private fun start(screen: PerformanceSelectionBinding): Fragment {
        app.await { screen.startButton.takeIf { it.isEnabled } }.performClick()
        return app.fragment("perform_performance")
    }

    /** The performance screen, the car picked, the 0–100 km/h test chosen and started: its run screen. */
    private fun zeroToHundredRun(): PagerBlurBinding {
        val screen = performanceScreen()
        pickCar(screen)
        screen.zeroToOneHundredKmhCard.performClick()
        return PagerBlurBinding.bind(start(screen).requireView())
    }

    /**
     * The screen's prepare button, then the run on the device until the results panel shows: [armed] runs once the
     * screen waits for the start (the car standing), [moving] once the car moves.
     */
    private fun runToResults(run: PagerBlurBinding, armed: () -> Unit = {}, moving: () -> Unit = {}): List<String> {
        run.toolbarBinding.text.performClick()
        app.awaitFor(60) { run.pager.takeIf { it.isShown && it.currentItem == 1 } }
        armed()
        app.awaitFor(60) { run.pager.takeIf { it.currentItem == 2 } }
        moving()
        app.awaitFor(240) { run.listBinding.titleView.takeIf { it.text.isNotEmpty() } }
        val list = app.await { run.listBinding.itemList.takeIf { it.childCount > 0 } }
        // The user scrolls the results list down to its last row, reading each row as it shows.
        val shown = app.visibleTexts(run.listBinding.root).toMutableList()
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            shown += app.visibleTexts(run.listBinding.root)
        }
        return shown
    }

    /** The time the device itself reports for a get_performance question, as the results show it. */
    private fun deviceTime(type: Int, value1: Float, value2: Float): String {
        val reply = device.handleLine("get_performance,type:$type,phase:1,value1:$value1,value2:$value2").single()
        return String.format(Locale.getDefault(), "%.2f s", reply.substringAfter("value:").trim().toFloat())
    }

    /** A GPS fix from the phone's GPS, which the fused location provider hands on. */
    private fun gpsFix(latitude: Double, longitude: Double, altitude: Double) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; this.altitude = altitude
            time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos(); accuracy = 3f
        })
    }

    @Test
    fun eachPerformanceTestIsChosenForTheCarPickedInTheDrawer() {
        val screen = performanceScreen()
        assertFalse(screen.startButton.isEnabled) // no car yet
        pickCar(screen)
        // Every tile can be chosen for the car.
        for (tile in listOf(screen.zeroToSixtyKmhCard, screen.zeroToOneHundredKmhCard, screen.oneHundredToTwoHundredKmhCard,
                screen.quarterMileCard, screen.halfMileCard, screen.mileCard)) {
            tile.performClick()
            app.await { screen.startButton.takeIf { tile.isSelected && it.isEnabled } }
        }
        // The run screen opens for the chosen test, here a custom speed range.
        screen.customSpeedStartInput.setText("30")
        screen.customSpeedStopInput.setText("130")
        start(screen).let { run ->
            assertTrue(app.visibleTexts(run.requireView()).toString(), "30–130 km/h" in app.visibleTexts(run.requireView()))
        }
    }

    @Test
    fun aZeroToHundredRunIsTimedByTheDeviceAndShown() {
        val run = zeroToHundredRun()
        val shown = runToResults(run)
        app.dump()
        val commands = device.receivedLines.filter { !it.startsWith("status") }.distinct()
        // The car's data, the measurement started in performance mode, then the whole range timed first.
        assertTrue(commands.toString(), commands.containsAll(listOf("stop_measure", "start_measure,freePhase:32767.0,minRPM:0")))
        assertTrue(commands.first { it.startsWith("car_data") }.contains("gearRatio:4.0"))
        assertEquals("get_performance,type:1,phase:1,value1:0.49,value2:100.0", commands.first { it.startsWith("get_performance") })
        assertEquals("Target 0–100 km/h", run.listBinding.titleView.text.toString())
        assertEquals(deviceTime(1, 0.49f, 100f), run.listBinding.subtitleView.text.toString())
        // The split times, as the device reports them, in the order they are reached.
        val splits = (10..90 step 10).map { deviceTime(1, 0.49f, it.toFloat()) }
        assertEquals(splits.toSet(), shown.filter { it in splits }.toSet())
        assertTrue(shown.toString(), shown.containsAll((10..90 step 10).map { "0–$it km/h" }))
    }

    @Test
    fun aRunIsSavedWithItsSlopeAndTheScreenCloses() {
        val run = zeroToHundredRun()
        // Up a hill heading north-east: 10 m higher after 200 m, a 5 % slope.
        runToResults(run, armed = { gpsFix(52.0, 21.0, 100.0) }, moving = { gpsFix(52.0 + 141.42 / 111_250.0, 21.0 + 141.42 / 68_690.0, 110.0) })
        val shownTotal = run.listBinding.subtitleView.text.toString()
        val slopeShown = run.listBinding.headerBinding.secondaryText.text.toString()
        assertEquals(5.0f, slopeShown.removeSuffix("%").toFloat(), 0.4f)
        run.listBinding.bottomBinding.text.performClick()
        app.awaitFor(30) { (app.shown as HomeActivity).supportFragmentManager.findFragmentByTag("performance_start")?.takeIf { it.isResumed } }
        val saved = di().instance<PerformanceStore>().getAllPerformances().first().single()
        assertEquals(carRemoteId, saved.carId)
        assertEquals(shownTotal, String.format(Locale.getDefault(), "%.2f s", saved.totalTimeS))
        assertEquals(slopeShown, String.format(Locale.getDefault(), "%.1f%%", saved.slope!!.first()))
        val onServer = di().instance<PerformancesApi2>().getPerformances().first().get().data.single { it.remoteId == saved.remoteId }
        assertEquals(saved.remoteId, onServer.remoteId)
        assertEquals(saved.totalTimeS, onServer.totalTimeS, 0.001f)
    }

    /**
     * Saved with the network off, a run stays on the phone, not synchronized; when the network returns, the background
     * sync uploads it under its car, marks it synchronized with the server's id, and the notification strip says so.
     */
    @Test
    fun aRunSavedOfflineIsUploadedWhenTheNetworkReturns() {
        val run = zeroToHundredRun()
        runToResults(run)
        app.online(false)
        run.listBinding.bottomBinding.text.performClick()
        app.awaitFor(30) { (app.shown as HomeActivity).supportFragmentManager.findFragmentByTag("performance_start")?.takeIf { it.isResumed } }
        val pending = di().instance<PerformanceStore>().getAllPerformances().first().single()
        assertEquals(listOf(0, null), listOf(pending.syncStatus, pending.remoteId))
        app.online(true)
        val synced = app.awaitFor(60) { di().instance<PerformanceStore>().getAllPerformances().first().single().takeIf { it.syncStatus == 2 } }
        val onServer = di().instance<PerformancesApi2>().getPerformances().first().get().data.single { it.remoteId == synced.remoteId }
        assertEquals(listOf(carRemoteId, pending.totalTimeS), listOf(onServer.carId, onServer.totalTimeS))
        val strip = NavigationDrawerBinding.bind(app.shown!!.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).toolbarContainer
        app.await { strip.simpleNotification.message.root.text.toString().takeIf { it.contains(app.shown!!.getString(R.string.upload_results_success_notification_message)) } }
    }

    @Test
    fun customTestsAreCheckedBeforeARunCanStart() {
        val screen = performanceScreen()
        pickCar(screen)
        fun shows(error: Int?, enabled: Boolean) = app.await {
            screen.takeIf { it.startButton.isEnabled == enabled && it.errorText.text.toString() == (error?.let { e -> app.shown!!.getString(e) } ?: "") }
        }
        screen.customSpeedStartInput.setText("20")
        screen.customSpeedStopInput.setText("25")
        shows(R.string.custom_speed_must_be_difference_of_min_10_kmh, enabled = false)
        screen.customSpeedStopInput.setText("30")
        shows(null, enabled = true)
        screen.customDistanceInput.setText("50")
        shows(R.string.custom_distance_cannot_be_shorter_than_100_meters, enabled = false)
        screen.customDistanceInput.setText("120")
        shows(null, enabled = true)
    }

    @Test
    fun aQuarterMileIsTimedAtEachCheckPoint() {
        val screen = performanceScreen()
        pickCar(screen)
        screen.quarterMileCard.performClick()
        val run = PagerBlurBinding.bind(start(screen).requireView())
        val shown = runToResults(run)
        // The whole distance is timed first, then the shorter check points from the longest down.
        val asked = device.receivedLines.filter { it.startsWith("get_performance,type:2") }.distinct().map { it.substringAfter("value2:") }
        assertEquals(listOf("402.336", "201.168", "100.584", "18.288"), asked)
        assertEquals(deviceTime(2, 0.2f, 402.336f), run.listBinding.subtitleView.text.toString())
        for (metres in listOf(18.288f, 100.584f, 201.168f)) {
            val time = deviceTime(2, 0.2f, metres)
            assertTrue("$time for $metres m in $shown", time in shown)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("60 ft", "330 ft", "1/8 mile")))
        // Past 100 km/h within the distance: the 0–60 and 0–100 km/h times are read too.
        assertTrue(shown.toString(), shown.containsAll(listOf(deviceTime(1, 0.49f, 60f), "0–60 km/h", deviceTime(1, 0.49f, 100f), "0–100 km/h")))
    }
}

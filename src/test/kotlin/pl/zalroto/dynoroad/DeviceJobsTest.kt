package pl.zalroto.dynoroad

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment
import pl.zalroto.dynoroad.home.HomeActivity
import stubs.device.StubDevice
import stubs.playservices.ShadowLocationServices
import unnamed.CoreActionsViewModel
import unnamed.DetailScreenBinding2
import unnamed.NavigationDrawerBinding
import unnamed.ScrollPanelBinding
import unnamed.SummaryLayoutBinding

/** The device jobs on the home dashboard, from the app's start against the stand-in server and device. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class DeviceJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** The dashboard's card flipper shows the measurement card, which it shows once the device answers with a firmware in range. */
    private fun showsConnected(home: Fragment) = ScrollPanelBinding.bind(home.requireView()).run {
        viewFlipper.displayedChild == viewFlipper.indexOfChild(toolbarSection.root)
    }

    @Test
    fun connectsToTheDeviceFromTheDashboardAndKeepsIt() {
        app.connect(app.loggedInHome(), device)
        app.await { device.receivedLines.firstOrNull { it.startsWith("status") } }
        app.await { showsConnected(app.fragment("home")).takeIf { it } }
        // The device is kept: on the next start the app polls it again without the picker.
        val polled = device.receivedLines.size
        app.start()
        val home = app.fragment("home")
        app.await { showsConnected(home).takeIf { it && device.receivedLines.size > polled } }
        assertEquals(null, home.childFragmentManager.fragments.firstOrNull { it is SelectBondedDeviceDialogFragment })
    }

    @Test
    fun homeHeaderShowsTheDeviceStatusAsItChanges() {
        app.connect(app.loggedInHome(), device)
        val activity = app.shown!!
        val header = NavigationDrawerBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).clHwStats
        fun shows(pressure: Float, celsius: Float) = app.await {
            // The weather service has no location here: once it gives up, the header shows the device's readings.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            header.takeIf {
                it.tvPressure.text.toString() == activity.getString(R.string.pressure, pressure) &&
                    it.tvTemperature.text.toString() == activity.getString(R.string.temperature_celsius, celsius)
            }
        }
        shows(1004f, 19f)
        assertTrue(header.clHwConnected.isShown && header.llHwData.isShown && !header.clHwDisconnected.isShown)
        assertEquals(View.VISIBLE, header.viewFour.visibility) // a full battery: four bars
        // The next status replies carry new readings.
        device.sensorPressureHPa = 990.5f
        device.sensorTemperatureC = 24f
        device.batteryV = 3.3f
        shows(990.5f, 24f)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), header.run { listOf(viewOne, viewTwo, viewThree, viewFour) }.map { it.visibility })
        // In Fahrenheit (the results settings' temperature toggle) the header shows 24 °C as 75 °F.
        app.clickDrawerItem(R.string.drawer_settings)
        app.await { DetailScreenBinding2.bind(app.fragment("settings").requireView()).footerRow.divider.takeIf { it.hasOnClickListeners() } }.performClick()
        val units = SummaryLayoutBinding.bind(app.fragment("settings_result").requireView()).secondStatBinding.toggle
        app.await { units.takeIf { it.visibility == View.VISIBLE } }.findViewById<View>(R.id.left_panel)!!.performClick()
        app.await { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); header.takeIf { it.tvTemperature.text.toString() == activity.getString(R.string.temperature_fahrenheit, 75) } }
    }

    /**
     * The authorization steps the measurement screens turn into dialogs (authorized, failed by the server, failed for
     * another reason), as the app reports them once the device is connected from [home].
     */
    private fun authorizationSteps(home: Fragment): List<String> {
        val actions = (app.shown as HomeActivity).let { ViewModelProvider(it, it.viewModelFactory!!)[CoreActionsViewModel::class.java] }
        val seen = java.util.Collections.synchronizedList(mutableListOf<String>())
        actions.firstAction.subscribe { seen += "authorized" }
        actions.secondAction.subscribe { seen += "failed by server" }
        actions.thirdAction.subscribe { seen += "failed" }
        app.connect(home, device)
        // HwAuthFlow checks every 10 s of real time.
        app.awaitFor(30) { seen.takeIf { it.isNotEmpty() } }
        return seen.toList()
    }

    @Test
    fun deviceAuthorizedByTheTestPassesWithoutTheLicenceServer() {
        val home = app.loggedInHome()
        device.authorizeForTest(3600)
        assertEquals(listOf("authorized"), authorizationSteps(home))
        assertEquals(null, device.receivedLines.firstOrNull { it.startsWith("auth1") })
    }

    @Test
    fun deviceAuthorizationIsRefusedByTheLicenceServer() {
        val home = app.loggedInHome()
        val seen = authorizationSteps(home)
        // HwAuthFlow: status (not authorized), auth1 with the device's challenge, POST api/authorize, which the stand-in
        // licence server refuses; no auth2 follows and the device stays unauthorized.
        assertEquals(listOf("failed"), seen)
        assertTrue(device.receivedLines.any { it.startsWith("auth1,mac:") })
        assertEquals(null, device.receivedLines.firstOrNull { it.startsWith("auth2") })
        assertEquals(false, device.isAuthorized)
    }

    @Test
    fun withAKnownDeviceTheLoginScreenOffersThePromoWhoseLinkOpens() {
        app.connect(app.loggedInHome(), device)
        app.await { device.receivedLines.firstOrNull { it.startsWith("status") } }
        // Logging out from the settings keeps the paired device; the next start's login screen offers the promo.
        app.clickDrawerItem(R.string.drawer_settings)
        app.fragment("settings").requireView().findViewById<View>(R.id.detailSection)!!.findViewById<View>(R.id.right_panel)!!.performClick()
        app.await { app.fragment("settings").requireView().findViewById<View>(R.id.panelFourteen)!!.takeIf { it.visibility == View.GONE } }
        app.start()
        val login = app.fragment("login")
        val promo = app.await { login.childFragmentManager.findFragmentByTag("login_promo_dialog_tag")?.takeIf { it.isResumed } } as DialogFragment
        unnamed.ShapeViewBinding.bind(app.views(promo.requireDialog().window!!.decorView).first { it is io.github.florent37.shapeofview.ShapeOfView }).content.performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val opened = generateSequence { application.nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(opened.toString(), "https://shop.example/en/kit-flex.html" in opened)
    }
}

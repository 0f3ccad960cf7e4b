/*
 * Drives the app from a logged-in home dashboard with a simulated device and checks three things:
 * how the device's firmware version picks between the measurement card and the update card, the
 * update and failed-download dialog chains, and the forced self-calibration. The class rule keeps
 * one server for the whole class. JUnit builds a new instance for each test, so each test gets its
 * own AppDriver rule and a fresh StubDevice whose clock follows the main looper's uptime. The
 * helpers find a resumed dialog among the dashboard's child fragments, reach its view binding and
 * read its visible texts. Each test first logs in and connects, then clicks the dialogs' views and
 * waits for the app to react.
 */
package pl.zalroto.dynoroad

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAvailableDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAwaitingPowerSupplyDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateDialogFragment
import stubs.device.StubDevice
import stubs.playservices.ShadowLocationServices
import unnamed.ConstraintShapeImageAltBinding
import unnamed.ConstraintShapeImageTextBinding
import unnamed.MeasurementViewModel
import unnamed.ScrollPanelBinding

/** The device firmware update and the forced self-calibration, from the app's start against the stand-in server and device. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class FirmwareJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /**
     * Polls until the first T among host's child fragments is resumed. T is reified so the type
     * filter and the class name work at run time. If the wait fails with an AssertionError, it is
     * rethrown with T's name and the fragments that were present, keeping the original as the
     * cause.
     */
    private inline fun <reified T : DialogFragment> dialog(host: Fragment): T =
        try {
            app.await { host.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.isResumed } }
        } catch (e: AssertionError) {
            throw AssertionError("${T::class.java.simpleName} not shown; shown: ${host.childFragmentManager.fragments}", e)
        }

    /**
     * Reads the binding that BaseDialogFragment declares through its getBinding method, made
     * accessible by reflection. The cast to B is unchecked, so a wrong B fails only where the
     * result is used as that binding type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B> binding(dialog: DialogFragment): B =
        BaseDialogFragment::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }.invoke(dialog) as B

    /**
     * requireDialog throws if the fragment has no dialog yet, so this is called only on a dialog
     * returned by dialog().
     */
    private fun texts(dialog: DialogFragment) = app.visibleTexts(dialog.requireDialog().window!!.decorView)

    @Test
    fun mandatoryFirmwareUpdateFromTheDashboard() {
        // Below the range the app accepts (1.16.1 … 1.17.0): the update is mandatory.
        device.firmwareVersion = "1.16.0"
        val home = app.loggedInHome()
        app.connect(home, device)
        val panel = ScrollPanelBinding.bind(home.requireView())
        // The dashboard shows the update card instead of the measurement card.
        app.await { panel.viewFlipper.takeIf { it.displayedChild == it.indexOfChild(panel.panelSection.root) } }
        // text2 on the update card opens the dialog that offers the update.
        panel.panelSection.text2.performClick()
        val available = dialog<DeviceFwUpdateAvailableDialogFragment>(home)
        // The failure message lists every visible text, so a missing version number shows what was
        // there instead.
        assertTrue(texts(available).toString(), texts(available).any { "1.17.0" in it })
        // subtitleText accepts the update, and the app then waits for power.
        binding<ConstraintShapeImageTextBinding>(available).subtitleText.performClick()
        dialog<DeviceFwUpdateAwaitingPowerSupplyDialogFragment>(home)
        // With external power reported, the app moves on to the dialog that runs the update.
        device.externalPower = true
        dialog<DeviceFwUpdateDialogFragment>(home)
        // Done means a toast has appeared and the update dialog has left the fragment manager.
        app.awaitFor(30) { ShadowToast.getLatestToast()?.takeIf { home.childFragmentManager.fragments.none { it is DeviceFwUpdateDialogFragment } } }
        // The count is taken just after the update finishes, so any second toast would fail the
        // check for exactly one.
        val toasts = ShadowToast.shownToastCount()
        // The chunks are compared in the order the device received them.
        assertEquals(listOf("MDEyMzQ1Njc4OTo7PD0+Pw==", "QEFCQ0RFRkdISUpLTE1OTw==", "UFFSU1RVVldYWVpbXF1eXw==", "YGFiY2RlZmdoaWprbG1ubw=="), device.firmwareChunks)
        assertEquals(app.shown!!.getString(R.string.toast_msg_fw_update_complete), ShadowToast.getTextOfLatestToast())
        assertEquals(1, toasts)
    }

    /** The dashboard's card flipper shows [card] of [home]. */
    private fun showsCard(home: Fragment, card: (ScrollPanelBinding) -> View) =
        ScrollPanelBinding.bind(home.requireView()).let { it.viewFlipper.displayedChild == it.viewFlipper.indexOfChild(card(it)) }

    @Test
    fun firmwareInTheAcceptedRangeConnectsWithoutAnUpdate() {
        // 1.16.1, the lowest the app accepts: the newer 1.17.0 on the server is optional and nothing is forced.
        device.firmwareVersion = "1.16.1"
        val home = app.loggedInHome()
        app.connect(home, device)
        app.await { showsCard(home) { it.toolbarSection.root }.takeIf { it } }
        // A serial line shows that the app went on past the version check.
        app.awaitFor(5) { device.receivedLines.firstOrNull { it.startsWith("serial") } }
        assertEquals(null, home.childFragmentManager.fragments.firstOrNull { it is DeviceFwUpdateAvailableDialogFragment })
        assertEquals(emptyList<String>(), device.firmwareChunks)
    }

    @Test
    fun firmwareAboveTheRangeWithNothingNewerToDownloadOffersTheSupportChat() {
        // Above 1.17.0 the update is mandatory, but the server has no newer firmware in the accepted range.
        device.firmwareVersion = "1.17.1"
        val home = app.loggedInHome()
        app.connect(home, device)
        app.await { showsCard(home) { it.panelSection.root }.takeIf { it } }
        // The dialogs that came up, in turn (on a busy machine the progress dialog can be gone before a step looks).
        val resumed = mutableListOf<String?>()
        // Records the tag of every fragment resumed directly in home's child manager (recursive is
        // false), so a dialog counts even if it is dismissed before a poll looks.
        home.childFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: androidx.fragment.app.FragmentManager, f: Fragment) { resumed += f.tag }
        }, false)
        ScrollPanelBinding.bind(home.requireView()).panelSection.text2.performClick()
        val inProgress = "device_fw_download_in_progress_dialog_tag"
        app.await { inProgress.takeIf { it in resumed } }
        // The app asks the server again a minute later; that answer fails the download dialog too.
        val failed = app.await {
            // Each poll moves the main looper 5 s forward, which brings the app's delayed second
            // request to the server forward too.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            home.childFragmentManager.findFragmentByTag("device_fw_download_failed_dialog_tag")?.takeIf { it.isResumed }
        } as DialogFragment
        // Once the failed dialog is shown, the progress dialog is no longer in the manager.
        assertEquals(null, home.childFragmentManager.findFragmentByTag(inProgress))
        binding<ConstraintShapeImageAltBinding>(failed).dateText.performClick()
        // Drains the intents of the activities started so far until nextStartedActivity returns
        // null, and keeps their data URIs.
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(opened.toString(), "https://support.example/panel/chat/popup" in opened)
    }

    @Test
    fun selfCalibrationIsForcedOnTheConnectedDevice() {
        val home = app.loggedInHome()
        app.connect(home, device)
        app.await { showsCard(home) { it.toolbarSection.root }.takeIf { it } }
        // The view model the consecutive self-calibration dialog starts, from the app's view-model factory.
        val activity = app.shown as HomeActivity
        // Uses the app's own factory with the activity as owner, so the provider gives the
        // instance kept for that activity.
        val calibration = ViewModelProvider(activity, activity.viewModelFactory!!)[MeasurementViewModel::class.java]
        val sent = AtomicBoolean()
        val answered = AtomicBoolean()
        // The callback passed to toObservable sets sent, and a value from the observable sets
        // answered. The test thread reads both flags while the callbacks set them.
        calibration.toObservable { sent.set(true) }.subscribe { answered.set(true) }
        app.await { device.receivedLines.firstOrNull { it == "force_selfcalib" } }
        app.await { answered.get().takeIf { it } }
        assertTrue(sent.get())
    }
}

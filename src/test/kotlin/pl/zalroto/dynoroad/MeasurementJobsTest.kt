package pl.zalroto.dynoroad

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.roundToInt
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.device.StubDevice
import stubs.playservices.ShadowLocationServices
import unnamed.BlurredPagerBinding
import unnamed.FormScrollBinding
import unnamed.PagerOverlayBinding

/** The power measurement jobs (vehicle, calibration, run, save, result), from the app's start against the stand-in server and device. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class MeasurementJobsTest {
    private val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** Logged in, the authorized device connected and polled, the drawer's "Measurements" opens the vehicle form. */
    private fun vehicleForm(): FormScrollBinding {
        val home = app.loggedInHome()
        device.authorizeForTest(3600)
        app.connect(home, device)
        app.await { device.receivedLines.firstOrNull { it.startsWith("status") } }
        app.clickDrawerItem(R.string.measurements)
        return FormScrollBinding.bind(app.fragment("measurement_vehicles_start").requireView())
    }

    /** Tire 205/55 R16, a car of 1300 kg; the vehicle's name last. */
    private fun FormScrollBinding.fill(name: String = "Test car") {
        inputOne.setText("205"); inputTwo.setText("55"); inputThree.setText("16"); inputFive.setText("1300")
        inputFour.setText(name)
    }

    private fun nextEnabled(form: FormScrollBinding) = form.footerBinding.text.hasOnClickListeners()

    /** From the filled form through "next" to the calibration screen, whose popup offers the calibration types. */
    private fun calibrationScreen(): Fragment {
        val form = vehicleForm()
        form.fill()
        app.await { form.footerBinding.text.takeIf { nextEnabled(form) } }.performClick()
        return app.fragment("calibration_measurement_start")
    }

    /**
     * Automatic calibration: the popup's confirm, the driver pulls away; the side panel shows the ratio. A start that the
     * app's device check refuses ("try again later": on a busy machine the screen's own preparation can still be
     * asking the device) brings the popup back, and the user tries again.
     */
    private fun calibrateAutomatically(screen: Fragment): BlurredPagerBinding {
        val panel = BlurredPagerBinding.bind(screen.requireView())
        // The user confirms once the popup tells the gears it will use (the confirm does nothing before it knows them).
        val gears = app.shown!!.getString(R.string.calibration_gear_count, "4").trim()
        repeat(3) {
            val popup = app.await { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
            val overlay = PagerOverlayBinding.bind(popup.requireView())
            val started = device.receivedLines.count { it.startsWith("car_data") && "gearRatio:0.0" in it }
            app.await { overlay.emptyState.text.takeIf { it.hasOnClickListeners() && gears in overlay.messageText.text.toString() } }.performClick()
            app.awaitFor(30) { device.receivedLines.count { it.startsWith("car_data") && "gearRatio:0.0" in it }.takeIf { it > started } }
            device.driverSpeedKmh = 30f
            val calibrated = app.awaitFor(90) {
                panel.sidePanel.gearRatioValue.takeIf { panel.sidePanel.root.isShown && it.text.isNotBlank() }?.let { true }
                    ?: screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed && it !== popup }?.let { false }
            }
            if (calibrated) return panel
        }
        throw AssertionError("no ratio; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}; the device got ${device.receivedLines.filter { !it.startsWith("status") }}")
    }

    @Test
    fun vehicleFormEnablesNextWhenCompleteAndOpensTheCalibration() {
        val form = vehicleForm()
        // The form restores the last entries (kept for the app's run); the weight is left empty.
        form.inputOne.setText("205"); form.inputTwo.setText("55"); form.inputThree.setText("16"); form.inputFive.setText("")
        app.await { form.takeIf { !nextEnabled(it) } }
        form.inputFive.setText("1300")
        app.await { form.footerBinding.text.takeIf { nextEnabled(form) } }.performClick()
        val screen = app.fragment("calibration_measurement_start")
        // No stored car: the calibration screen asks for the calibration type.
        app.await { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
    }

    @Test
    fun automaticCalibrationFindsTheGearRatioThroughTheDevice() {
        val panel = calibrateAutomatically(calibrationScreen())
        // 205/55 R16: 632 mm; the device's rounds at 3000 rpm give the car's ratio 5.2.
        assertTrue(device.receivedLines.any { it.startsWith("car_data,mass:1300,wheelDm:0.632,gearRatio:0.0") })
        assertTrue(device.receivedLines.any { it.startsWith("start_calibration") && it.endsWith("rpm:3000") })
        assertTrue(device.receivedLines.any { it == "stop_calibration" })
        assertEquals("5.2", panel.sidePanel.gearRatioValue.text.toString().trim())
        assertEquals("1300", panel.sidePanel.weightValue.text.toString())
    }

    /** After the calibration, "reset" (the vehicle is kept) and start: the run's popup, with the device's reply to compare. */
    private fun runMeasurement(panel: BlurredPagerBinding): Map<String, String> {
        panel.sidePanel.toolbar.text.performClick()
        app.await { panel.emptyState.text.takeIf { it.isShown } }.performClick()
        app.awaitFor(60) { panel.resultPopup.root.takeIf { it.isShown && panel.resultPopup.powerValue.text.isNotBlank() } }
        // The device's own answer to get_measure, read again for the comparison.
        return device.handleLine("get_measure").single().trim().split(',').drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
    }

    @Test
    fun runThroughTheRideStatesShowsMaxPowerAndTorqueAtTheirRpm() {
        val panel = calibrateAutomatically(calibrationScreen())
        val measure = runMeasurement(panel)
        val sent = device.receivedLines.filter { it.substringBefore(',') in setOf("car_data", "start_measure", "stop_measure", "get_measure") }
        // The calibrated ratio and the device's pressure (the weather service has no location here) go with the car data.
        val run = sent.dropWhile { !it.startsWith("car_data") || "gearRatio:5.2" !in it }.map { it.substringBefore(',') }
        assertEquals(listOf("car_data", "start_measure", "stop_measure", "get_measure", "get_measure"), run)
        assertTrue(sent.first { "gearRatio:5.2" in it }.contains("eP:1004.0"))
        assertTrue(device.receivedLines.count { it.startsWith("status") } > 5)
        // The settings' units: engine power in HP, torque in Nm, °C.
        panel.resultPopup.run {
            assertEquals(measure.getValue("p").toFloat().roundToInt().toString(), powerValue.text.toString())
            assertEquals(measure.getValue("pr"), powerRpm.text.toString())
            assertEquals(measure.getValue("t").toFloat().roundToInt().toString(), torqueValue.text.toString())
            assertEquals(measure.getValue("tr"), torqueRpm.text.toString())
            assertEquals(listOf("HP", "Nm", "19", "1004"), listOf(powerUnit, torqueUnit, temperatureValue, pressureValue).map { it.text.toString() })
        }
    }
}

package pl.zalroto.dynoroad

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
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
import unnamed.AndroidAppParameters
import unnamed.ResultSettingsStoreFacade
import unnamed.ValidationViewModel
import unnamed.createAppModule
import org.kodein.di.direct
import org.kodein.di.instance
import com.badoo.reaktive.observable.subscribe
import unnamed.CardItemBinding
import unnamed.ManualCalibrationDataBinding
import pl.zalroto.dynoroad.measurement.PrepareManualCalibrationDataFragment
import pl.zalroto.dynoroad.measurement.SelectCalibrationTypeFragment
import unnamed.SaveVehicleDataBinding
import unnamed.MainScreenBinding
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragment
import unnamed.CoreActionsViewModel
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.home.HomeActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.fragment.app.DialogFragment
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.ConsecutiveSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.InitSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationInitFailureDialogFragment
import unnamed.ConstraintShapeImageBinding
import unnamed.ImageTextBinding2
import unnamed.ProgressCardBinding2
import android.view.MotionEvent
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import unnamed.CarModelItemBinding
import unnamed.FormScreenBinding
import unnamed.MeasurementItemBinding
import unnamed.ProgressMotionBinding

/** The power measurement jobs (vehicle, calibration, run, save, result), from the app's start against the stand-in server and device. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLocationServices::class])
class MeasurementJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** Logged in, the authorized device connected and polled, the drawer's "Measurements" opens the vehicle form. */
    private fun vehicleForm(authorization: Boolean = false): FormScrollBinding {
        // The phone's location is on (off, the home screen asks to turn it on).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        val home = app.loggedInHome()
        device.authorizeForTest(3600)
        // The app's authorization, as its authorizing dialog runs it, stores the device's serial (which a saved run carries).
        val authorized = java.util.concurrent.atomic.AtomicBoolean(!authorization)
        if (authorization) (app.shown as HomeActivity).let { ViewModelProvider(it, it.viewModelFactory!!)[CoreActionsViewModel::class.java] }
            .firstAction.subscribe { authorized.set(true) }
        app.connect(home, device)
        app.awaitFor(30) { authorized.get().takeIf { it } }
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
    private fun calibrationScreen(authorization: Boolean = false, name: String = "Test car"): Fragment {
        val form = vehicleForm(authorization)
        form.fill(name)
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
            val confirm = app.await { overlay.emptyState.text.takeIf { it.hasOnClickListeners() && gears in overlay.messageText.text.toString() } }
            // The message is built from several strings; each keeps the space between its words.
            assertTrue(overlay.messageText.text.toString(), overlay.messageText.text.startsWith("Calibration automatic uses $gears and the result is "))
            confirm.performClick()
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
        // The rim field's filter refuses a pasted value too long for it, and a letter typed after its digits.
        form.inputThree.setText(""); form.inputThree.setText("123")
        assertEquals("", form.inputThree.text.toString())
        form.inputThree.setText("16"); form.inputThree.append("a")
        assertEquals("16", form.inputThree.text.toString())
        // The form restores the last entries (kept for the app's run); the weight is left empty.
        form.inputOne.setText("205"); form.inputTwo.setText("55"); form.inputThree.setText("16"); form.inputFive.setText("")
        app.await { form.takeIf { !nextEnabled(it) } }
        form.inputFive.setText("1300")
        app.await { form.footerBinding.text.takeIf { nextEnabled(form) } }.performClick()
        val screen = app.fragment("calibration_measurement_start")
        // No stored car: the calibration screen asks for the calibration type.
        app.await { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
        // Back returns to the form, with what was entered.
        app.shown!!.onBackPressed()
        assertEquals("1300", FormScrollBinding.bind(app.fragment("measurement_vehicles_start").requireView()).inputFive.text.toString())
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

    /**
     * Manual calibration: the popup's manual card, then its manual page with the gear and engine speed it proposes and
     * the speed the driver read at them: the side panel shows the ratio of engine to wheel turns, for the form's wheel.
     */
    @Test
    fun manualCalibrationGivesTheRatioOfTheGearEngineSpeedAndRoadSpeed() {
        val screen = calibrationScreen()
        val panel = BlurredPagerBinding.bind(screen.requireView())
        val popup = app.await { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
        val overlay = PagerOverlayBinding.bind(popup.requireView())
        fun <T : Fragment> page(type: Class<T>) = app.await { popup.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed } }
        val types = CardItemBinding.bind(page(SelectCalibrationTypeFragment::class.java).requireView())
        app.await { types.footerDivider.takeIf { it.hasOnClickListeners() } }.performClick()
        val next = app.shown!!.getString(2131952088)
        app.await { overlay.emptyState.text.takeIf { it.text.toString() == next && it.hasOnClickListeners() } }.performClick()
        val data = ManualCalibrationDataBinding.bind(page(PrepareManualCalibrationDataFragment::class.java).requireView())
        val rpm = app.await { data.tietEngineSpeedInput.text.toString().toIntOrNull() }
        assertTrue(app.await { data.tietGearInput.text.toString().toIntOrNull() } > 0)
        data.tietVehicleSpeedInput.setText("60")
        app.await { overlay.emptyState.text.takeIf { it.text.toString() != next && it.hasOnClickListeners() } }.performClick()
        val ratio = app.await { panel.sidePanel.gearRatioValue.text.toString().trim().takeIf { panel.sidePanel.root.isShown && it.isNotBlank() } }
        // 205/55 R16: 0.632 m; at 60 km/h the wheel turns 60 / 3.6 / (π · 0.632) times a second.
        assertEquals(rpm / 60.0 / (60 / 3.6 / (Math.PI * 0.632)), ratio.toDouble(), 0.05)
    }

    /** The dialog of [type] the calibration screen shows, once it is up (within [seconds] of real time), and its view binding. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment, B> dialog(screen: Fragment, type: Class<T>, seconds: Long = 20): Pair<T, B> {
        val shown = app.awaitFor(seconds) { screen.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed } } as T
        return shown to BaseDialogFragment::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }.invoke(shown) as B
    }

    private fun notConfiguredWarningAcknowledged(screen: Fragment) {
        val (warning, view) = dialog<DeviceNotConfiguredYetWarningDialogFragment, ConstraintShapeImageBinding>(screen, DeviceNotConfiguredYetWarningDialogFragment::class.java)
        assertTrue(app.visibleTexts(warning.requireDialog().window!!.decorView).any { it.startsWith(app.shown!!.getString(R.string.device_not_configured_yet_warning_text)) })
        view.titleText.performClick()
    }

    /**
     * A device that has not calibrated itself yet reports no speed: the calibration screen says it is not configured; its
     * button waits for the device's self-calibration, which ends here when the device reports a speed: the calibration types follow.
     */
    @Test
    fun aDeviceNotConfiguredYetIsAwaitedUntilItsSelfCalibrationEnds() {
        device.selfCalibrated = false
        val screen = calibrationScreen()
        notConfiguredWarningAcknowledged(screen)
        val (waiting, _) = dialog<InitSelfCalibrationDialogFragment, Any>(screen, InitSelfCalibrationDialogFragment::class.java)
        device.selfCalibrated = true
        app.await { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
        app.await { waiting.takeIf { !it.isAdded } }
        assertEquals(listOf<String>(), device.receivedLines.filter { it == "force_selfcalib" })
    }

    /**
     * The device does not calibrate itself within the 10 s the app waits: "self-calibration failed"; its retry offers the
     * self-calibration, whose start sends force_selfcalib and waits for the device to report a speed; then the calibration types.
     */
    @Test
    fun aSelfCalibrationThatDoesNotEndInTimeIsForcedFromTheFailureDialog() {
        device.selfCalibrated = false
        val screen = calibrationScreen()
        notConfiguredWarningAcknowledged(screen)
        dialog<InitSelfCalibrationDialogFragment, Any>(screen, InitSelfCalibrationDialogFragment::class.java)
        val (failed, failure) = dialog<SelfCalibrationInitFailureDialogFragment, ImageTextBinding2>(screen, SelfCalibrationInitFailureDialogFragment::class.java, 30)
        assertTrue(app.visibleTexts(failed.requireDialog().window!!.decorView).any { it.startsWith(app.shown!!.getString(R.string.self_calibration_failed_title)) })
        failure.tvCaption.performClick()
        val (calibration, start) = dialog<ConsecutiveSelfCalibrationDialogFragment, ProgressCardBinding2>(screen, ConsecutiveSelfCalibrationDialogFragment::class.java)
        assertTrue(device.receivedLines.none { it == "force_selfcalib" })
        start.subtitleText.performClick()
        app.await { device.receivedLines.firstOrNull { it == "force_selfcalib" } }
        app.awaitFor(30) { screen.childFragmentManager.findFragmentByTag("calibration_type_popup")?.takeIf { it.isResumed } }
        app.await { calibration.takeIf { !it.isAdded } }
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

    /** The result in the other units the settings offer: engine power in kW (× 0.7355), torque in lb·ft (× 0.7375). */
    @Test
    fun theResultIsShownInTheUnitsTheSettingsChose() {
        val panel = calibrateAutomatically(calibrationScreen())
        createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<ResultSettingsStoreFacade>().run {
            listOf(getSettings(), setEnginePowerUnits(1), setTorqueUnits(1)).forEach { step -> var done = false; step.subscribe { done = true }; app.await<Boolean> { done.takeIf { it } } }
        }
        val measure = runMeasurement(panel)
        panel.resultPopup.run {
            assertEquals((measure.getValue("p").toFloat() * 0.73549896f).roundToInt().toString(), powerValue.text.toString())
            assertEquals((measure.getValue("t").toFloat() * 0.7374632f).roundToInt().toString(), torqueValue.text.toString())
            assertEquals(listOf(R.string.power_unit_kw, R.string.torque_unit_lbft).map { app.shown!!.getString(it) }, listOf(powerUnit, torqueUnit).map { it.text.toString() })
        }
    }

    /** What the stand-in server holds for the test account (its own login, as any client). */
    private fun serverItems(path: String): List<org.json.JSONObject> {
        fun call(p: String, token: String?, body: String?): org.json.JSONObject {
            val c = java.net.URL(server.running.baseUrl + p).openConnection() as java.net.HttpURLConnection
            c.setRequestProperty("Accept", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            body?.let { c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(it.toByteArray()) }
            return org.json.JSONObject(c.inputStream.readBytes().toString(Charsets.UTF_8))
        }
        val token = call("api/login", null, """{"username":"test@example.com","password":"password"}""").getString("token")
        val items = call("$path?per_page=100", token, null).getJSONArray("data")
        return (0 until items.length()).map { items.getJSONObject(it) }
    }

    /**
     * A run of the vehicle form's car saved online from the result popup's "save"; the device's get_measure reply. Each test
     * saves a car of its own name: the class's server keeps the cars earlier tests saved.
     */
    private fun savedRun(name: String, online: Boolean = true): Map<String, String> {
        val panel = calibrateAutomatically(calibrationScreen(authorization = true, name = name))
        val measure = runMeasurement(panel)
        // (A start the device check refused on the way, and tried again, has shown its toast.)
        val toasts = ShadowToast.shownToastCount()
        panel.resultPopup.primaryButton.text.performClick()
        val saveScreen = app.fragment("measurement_save_vehicle_data")
        val save = SaveVehicleDataBinding.bind(saveScreen.requireView())
        // The chart (get) and the raw run (get_data_info, get_data) are read chunk by chunk; then the save button shows.
        app.awaitFor(60) { save.saveButton.root.takeIf { it.isShown && it.hasOnClickListeners() } }
        assertEquals(ShadowToast.getTextOfLatestToast()?.toString(), toasts, ShadowToast.shownToastCount())
        val size = measure.getValue("size").toInt()
        assertEquals((0 until size step StubDevice.CHUNK_BYTES).map { "get,offset:$it" }, device.receivedLines.filter { it.startsWith("get,") })
        assertTrue(device.receivedLines.any { it == "get_data_info" } && device.receivedLines.any { it.startsWith("get_data,offset:") })
        app.online(online)
        save.saveButton.root.performClick()
        if (!online) {
            // Kept on the phone only: the "saved as unsynchronized" card says so, and its confirm opens the result.
            val dialog = app.awaitFor(30) { saveScreen.childFragmentManager.findFragmentByTag("measurement_saved_as_unsynchronized_dialog_tag") as? DialogFragment }
            app.await { dialog.dialog?.takeIf { it.isShowing } }.findViewById<View>(R.id.label_2)!!.performClick()
        }
        app.awaitFor(30) { app.fragment("measurement_result_start") }
        return measure
    }

    @Test
    fun saveReadsTheRunInCheckedChunksPostsTheCarAndTheMeasurementAndShowsTheResult() {
        val measure = savedRun("Saved car")
        // (The class's server keeps what earlier tests saved: this run's measurement is the newest.)
        val saved = serverItems("api/measurements").last()
        assertEquals("Saved car", serverItems("api/cars").single { it.getInt("id") == saved.getInt("car_id") }.getString("name"))
        // The chart as read from the device, the device's serial and the run's top speed go with it.
        val chart = (0 until measure.getValue("size").toInt() step StubDevice.CHUNK_BYTES).joinToString("") { StubDevice.parseArgs(device.handleLine("get,offset:$it").single().trim()).getValue("data") }
        assertEquals(chart, saved.getString("data"))
        assertTrue(device.serialNumber.equals(saved.getString("sn"), ignoreCase = true))
        assertTrue(saved.getInt("vmax") > 30)
        val stored = android.database.sqlite.SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("core.sqldb").path, null, 0).use { db ->
            db.rawQuery("SELECT * FROM measurementResultModel", null).use { c -> c.count }
        }
        assertTrue(stored >= 1)
        // The result screen then shows the stored run, and its buttons do what they say.
        val result = MainScreenBinding.bind(app.fragment("measurement_result_start").requireView())
        // The stored result's row: its power at its rpm, in the settings' unit (HP).
        val power = measure.getValue("p").toFloat().roundToInt().toString()
        app.await { app.visibleTexts(result.root).firstOrNull { power in it && measure.getValue("pr") in it } }
        assertEquals("Saved car", result.header.timeText.text.toString())
        // "save PDF" opens the report screen with this result.
        assertEquals(app.shown!!.getString(R.string.action_save_pdf), result.footer.iconRow.tvName.text.toString())
        app.await { result.footer.iconRow.tvName.takeIf { it.isEnabled } }.performClick()
        assertTrue(app.fragment("measurement_result_popup") is MeasurementResultSaveReportFragment)
    }

    /**
     * Saved with the network off, the run stays on the phone, not synchronized, under its car; when the network
     * returns, the background sync uploads the car, then the run under the car's server id, once each.
     */
    @Test
    fun aRunSavedOfflineReachesTheServerWhenTheNetworkReturns() {
        savedRun("Offline car", online = false)
        val result = MainScreenBinding.bind(app.fragment("measurement_result_start").requireView())
        assertEquals("Offline car", result.header.timeText.text.toString())
        // "repeat measurement" leads back to the run screen (the result stays stored once: see below).
        assertEquals(app.shown!!.getString(R.string.action_measurement_repeat), result.footer.titleRow.tvName.text.toString())
        app.await { result.footer.titleRow.tvName.takeIf { it.isEnabled } }.performClick()
        app.fragment("calibration_measurement_start")
        fun stored() = android.database.sqlite.SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("core.sqldb").path, null, 0).use { db ->
            db.rawQuery("SELECT m.syncStatus, m.remoteId, c.remoteId, m.localId FROM measurementResultModel m JOIN carModel c ON m.carId IN (c.localId, c.remoteId) WHERE c.name = ?", arrayOf("Offline car"))
                .use { c -> List(c.count) { c.moveToNext(); listOf(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)) }.single() }
        }
        assertEquals(listOf(0, 0, 0), stored().take(3))
        fun serverCars() = serverItems("api/cars").filter { it.getString("name") == "Offline car" }
        assertTrue(serverCars().isEmpty())
        // The reports' sync check (all chosen results synchronized), as the report popup asks it: not yet.
        val home = app.shown as HomeActivity
        var synchronized: Boolean? = null
        ViewModelProvider(home, home.viewModelFactory!!)[ValidationViewModel::class.java].validateMeasurements(listOf(stored()[3])).subscribe { synchronized = it }
        assertEquals(false, app.await { synchronized })
        app.online(true)
        val (_, remoteId, carId) = app.awaitFor(60) { stored().takeIf { it[0] == 2 } }
        app.await { synchronized?.takeIf { it } }
        val saved = serverItems("api/measurements").filter { it.getInt("car_id") == carId }
        assertEquals(listOf(carId), serverCars().map { it.getInt("id") })
        assertEquals(listOf(remoteId), saved.map { it.getInt("id") })
    }

    /**
     * A saved run edited from its car's results (the row's other swipe area): a new weight, recalculated by the device
     * (the stored raw data in set_data chunks at their byte offsets, then the total; car_data, calculate, status,
     * get_measure); the server's measurement (PATCH, calculated again from its raw data) and the list then hold the new
     * weight and the device's new result.
     */
    @Test
    fun aSavedRunEditedInItsResultsIsRecalculatedOnTheDevice() {
        // Saved offline, then uploaded when the network returns (a run saved on this phone keeps its local id).
        savedRun("Edited car", online = false)
        app.online(true)
        val stored = app.awaitFor(60) { serverItems("api/measurements").lastOrNull()?.takeIf { m -> serverItems("api/cars").any { it.getInt("id") == m.optInt("car_id") && it.getString("name") == "Edited car" } } }
        val raw = stored.getJSONObject("raw_data")
        val chunks = raw.getJSONArray("chunks").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val offsets = chunks.runningFold(0) { at, chunk -> at + java.util.Base64.getDecoder().decode(chunk.getString("data")).size }
        // The user opens the app again (the device stays connected) and its garage from the drawer.
        app.start()
        app.fragment("home")
        // The garage synchronizes by itself (offline, then its data; again if the sync status changes, 500 ms after it);
        // their dialogs cover the list. The user waits till the data was loaded and no dialog has shown for a second.
        val ended = mutableListOf<String?>()
        var lastEnd = 0L
        (app.shown as HomeActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) { ended += f.tag; lastEnd = android.os.SystemClock.uptimeMillis() }
        }, true)
        app.clickDrawerItem(R.string.analysis)
        val garageFragment = app.fragment("analysis_start")
        val garage = ProgressMotionBinding.bind(garageFragment.requireView())
        app.await { garageFragment.takeIf { "data_sync_dialog_tag" in ended && android.os.SystemClock.uptimeMillis() - lastEnd >= 1000 &&
            listOf("offline_synchronization_dialog_tag", "data_sync_dialog_tag").all { garageFragment.childFragmentManager.findFragmentByTag(it) == null } } }
        var step = 0
        val results = app.await { (app.shown as HomeActivity).supportFragmentManager.findFragmentByTag("analysis_results")?.takeIf { it.isResumed } ?: null.also {
            if (step++ % 20 == 0) (0 until garage.itemList.childCount).map { CarModelItemBinding.bind(garage.itemList.getChildAt(it)) }.firstOrNull { it.tvTitle.text == "Edited car" }
                ?.let { row -> listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { row.vSelectable.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 1f, 1f, 0)) } }
        } }
        val page = app.await { results.childFragmentManager.fragments.filterIsInstance<MeasurementsFragment>().firstOrNull { it.isResumed } }
        val form = FormScreenBinding.bind(page.requireView())
        fun row() = (0 until form.recycler.childCount).map { MeasurementItemBinding.bind(form.recycler.getChildAt(it)) }.firstOrNull()
        app.await { row() }
        // (The result screen after the save started the car's next run on the device: the user lets it end.)
        app.awaitFor(60) { device.handleLine("status").single().trim().takeIf { it.endsWith("S:6") || it.endsWith("S:0") } }
        // The user slides the row open and taps its edit area until the edit form opens with the run's weight (a tap on
        // a row the list has not laid out yet, or is binding again, does nothing).
        var tap = 0
        app.await { form.inputSix.takeIf { it.text.toString() == "1300" } ?: null.also {
            if (tap++ % 20 == 0) row()?.run { clMeasurementDetailsContainer.translationX = root.width / 2f; spacerLeft.performClick() }
        } }.setText("1450")
        form.inputTwo.setText("990")
        // The user selects the rim diameter and types over it (the field's filter checks the text as it will read).
        form.inputFive.text!!.replace(0, form.inputFive.length(), "18")
        app.await { form.footer.text.takeIf { it.hasOnClickListeners() } }.performClick()
        val edited = app.awaitFor(90) { serverItems("api/measurements").last().takeIf { it.optInt("mass") == 1450 } }
        val sent = device.receivedLines.dropWhile { !it.startsWith("set_data") }.filter { it.substringBefore(',') in setOf("set_data", "car_data", "calculate", "get_measure") }
        assertEquals(chunks.mapIndexed { i, chunk -> "set_data,offset:${offsets[i]},crc:${chunk.getString("crc")},data:${chunk.getString("data")}" } +
            "set_data,offset:0,crc:${raw.getString("crc")},data:", sent.filter { it.startsWith("set_data") })
        assertEquals(listOf("car_data", "calculate", "get_measure"), sent.filter { !it.startsWith("set_data") }.map { it.substringBefore(',') })
        assertTrue(sent.first { it.startsWith("car_data") }.startsWith("car_data,mass:1450,"))
        assertEquals(listOf(990.0, 18.0), listOf(edited.getDouble("e_p"), edited.getDouble("rim_diameter")))
        val measure = StubDevice.parseArgs(device.handleLine("get_measure").single().trim())
        // The heavier car needed more power for the same run: the server has the device's new peaks.
        assertTrue(edited.getDouble("p") > stored.getDouble("p"))
        assertEquals(listOf("p", "pr", "t", "tr").map { measure.getValue(it).toDouble() }, listOf("p", "pr", "t", "tr").map { edited.getDouble(it) })
        app.await { app.visibleTexts(form.recycler).firstOrNull { it.startsWith("${measure.getValue("p").toFloat().roundToInt()} HP") && measure.getValue("pr") in it } }
    }
}

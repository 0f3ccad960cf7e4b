/*
 * End-to-end Robolectric tests of the settings screens. Each test drives the app through a fresh
 * AppDriver while one server rule serves the whole class. openSettings reaches the settings hub,
 * openSection taps one of its rows and pick answers a number-picker dialog. Most tests change a
 * value in the UI, poll serverSettings until the server reports it, then restart the app and check
 * that the screen shows the value again. openSection looks up the "settings" fragment, so
 * openSettings or a drawer click must come first.
 */
package pl.zalroto.dynoroad

import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModelImpl
import unnamed.AbstractClientSettingsStore
import unnamed.AndroidAppParameters
import unnamed.DetailScreenBinding2
import unnamed.DetailLayoutBinding
import unnamed.DetailSheetBinding
import unnamed.FormLayoutBinding
import unnamed.PdfPageBinding
import unnamed.PrivacyPolicyBinding
import pl.zalroto.dynoroad.home.HomeActivity
import unnamed.DeviceSettingsBinding
import unnamed.MarqueeSwitcherBinding
import unnamed.MeasurementBinding
import unnamed.SummaryLayoutBinding
import stubs.device.StubDevice
import unnamed.SettingsServiceFacade
import unnamed.createAppModule

/** The settings jobs, from the app's start against the stand-in server (account test@example.com / password). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own driver.
     */
    @get:Rule
    val app = AppDriver()

    companion object {
        // JUnit reads class rules from static members, and @JvmStatic turns the getter into one,
        // so all tests in the class share a single server.
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** The logged-in dashboard (started again), then the drawer's Settings. */
    private fun openSettings(): Fragment {
        app.loggedInHome()
        app.clickDrawerItem(R.string.drawer_settings)
        return app.fragment("settings")
    }

    /** Taps a row of the settings hub (profile and reports take taps once the signed-in user is known) and returns the section it opens. */
    private fun openSection(tag: String, row: (DetailScreenBinding2) -> View): Fragment {
        // The hub fragment is looked up again on each try, so the row checked is the one shown
        // now; the tap waits until the row has a listener, because an earlier tap would do
        // nothing.
        app.await { row(DetailScreenBinding2.bind(app.fragment("settings").requireView())).takeIf { it.hasOnClickListeners() } }.performClick()
        return app.fragment(tag)
    }

    /** In a picker dialog that [parent] shows, turns the picker to [value] and confirms. */
    private fun pick(parent: Fragment, tag: String, value: Int) {
        // Waits for the dialog fragment to be resumed so that requireDialog has a dialog to
        // return; the cast fails if the tag names some other kind of fragment.
        val dialog = app.await { parent.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } } as DialogFragment
        val root = dialog.requireDialog().window!!.decorView
        // Only the first NumberPicker in the dialog's view tree is set, and its value is written
        // directly.
        app.views(root).filterIsInstance<NumberPicker>().first().value = value
        root.findViewById<View>(R.id.subtitleLabel)!!.performClick()
    }

    /** The account's settings as the stand-in server holds them, fetched through the app's own settings service. */
    private fun serverSettings(): SettingsResponseModel {
        // A separate module graph is built from the application, so this fetch uses its own
        // SettingsServiceFacade rather than the screens' instance.
        val settings = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<SettingsServiceFacade>()
        var fetched: Optional<out SettingsResponseModel>? = null
        // Each emission overwrites fetched, and the following await returns once fetched is no
        // longer null.
        settings.getSettings().subscribe(onNext = { fetched = it })
        return app.await { fetched }.get()
    }

    @Test
    fun changesTheCalibrationDurationWhichReachesTheServerAndStaysAfterARestart() {
        openSettings()
        // The selector lambda goes to openSection, which runs it again against each fresh binding
        // of the hub.
        val calibration = openSection("settings_calibration") { it.subtitleRow.divider }
        val duration = DetailSheetBinding.bind(calibration.requireView()).firstRow
        // The row's divider is the part tapped, and only once the row is visible.
        app.await { duration.divider.takeIf { duration.root.visibility == View.VISIBLE } }.performClick()
        pick(calibration, "sec_dialog_tag", 20)
        // Each poll calls serverSettings again, which means a new module graph and a new request
        // every time until the server holds 20.
        app.await { serverSettings().calibrationDuration?.takeIf { it == 20 } }
        app.start()
        app.clickDrawerItem(R.string.drawer_settings)
        val again = DetailSheetBinding.bind(openSection("settings_calibration") { it.subtitleRow.divider }.requireView()).firstRow
        // The title only has to contain "20", so any text around the number does not matter.
        app.await { again.title.text.toString().takeIf { "20" in it } }
    }

    /** The page a settings toggle shows: 1 on, 0 off. */
    private fun shown(toggle: View) = MarqueeSwitcherBinding.bind(toggle).switcher.displayedChild

    /** Starts the app again and opens the same settings section. */
    private fun reopen(tag: String, row: (DetailScreenBinding2) -> View): Fragment {
        app.start()
        app.clickDrawerItem(R.string.drawer_settings)
        return openSection(tag, row)
    }

    @Test
    fun changesTheMeasurementRpmAndSpeedUnitsWhichReachTheServerAndStayAfterARestart() {
        openSettings()
        val measurement = openSection("settings_measurement") { it.authorRow.divider }
        val view = MeasurementBinding.bind(measurement.requireView())
        app.await { view.rpmRow.divider.takeIf { view.rpmRow.root.visibility == View.VISIBLE } }.performClick()
        // The picker counts hundreds of rpm.
        pick(measurement, "rpm_dialog_tag", 35)
        // The 35 picked earlier is 35 × 100 = 3500 on the server.
        app.await { serverSettings().measurementRpm?.takeIf { it == 3500 } }
        // Off is miles.
        app.await { view.toggleRow.toggle.takeIf { it.visibility == View.VISIBLE } }.findViewById<View>(R.id.right_panel)!!.performClick()
        // Tapping the right panel turns the toggle off, which the server records as "mph".
        app.await { serverSettings().resultUnitOfSpeed?.takeIf { it == "mph" } }
        val again = MeasurementBinding.bind(reopen("settings_measurement") { it.authorRow.divider }.requireView())
        app.await { again.rpmRow.title.text.toString().takeIf { "3500" in it } }
        // Page 0 of the reopened toggle is the off (miles) state.
        app.await { again.toggleRow.toggle.takeIf { it.visibility == View.VISIBLE && shown(it) == 0 } }
    }

    @Test
    fun changesThePowerTypeWhichReachesTheServerAndStaysAfterARestart() {
        openSettings()
        val result = SummaryLayoutBinding.bind(openSection("settings_result") { it.footerRow.divider }.requireView())
        // The test waits for the toggle to show page 0 (off) before tapping the left panel, so the
        // change it checks is off to on.
        app.await { result.firstStatBinding.toggle.takeIf { it.visibility == View.VISIBLE && shown(it) == 0 } }
            .findViewById<View>(R.id.left_panel)!!.performClick()
        // On is stored as "wheels", and after the restart the toggle must show page 1.
        app.await { serverSettings().resultType?.takeIf { it == "wheels" } }
        val again = SummaryLayoutBinding.bind(reopen("settings_result") { it.footerRow.divider }.requireView())
        app.await { again.firstStatBinding.toggle.takeIf { it.visibility == View.VISIBLE && shown(it) == 1 } }
    }

    @Test
    fun hidesTheCarNameOnReportsWhichReachesTheServerAndStaysAfterARestart() {
        openSettings()
        val report = DetailLayoutBinding.bind(openSection("settings_report") { it.clReports.divider }.requireView())
        // The box starts checked, so this await also confirms that the stored value has loaded.
        val box = app.await { report.fieldBinding.rowOne.selectCheckBox.takeIf { it.isChecked } }
        // Opening the screen sends the stored values back to the server; the user's tap comes after those requests.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50) }
        box.performClick()
        app.await { serverSettings().takeIf { !it.displayCarName } }
        // A long press on the first result's power curve offers its line widths and types.
        val curve = serverSettings().chartCurve.toString()
        report.firstFrame.performLongClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // Throws if the menu has no item titled "Thick".
        val thick = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Thick" }
        // The shadow's listener is called directly; Robolectric does not click popup items through
        // the view.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(thick)
        // Waits until the server's curve settings differ from the snapshot.
        app.await { serverSettings().chartCurve.toString().takeIf { it != curve } }
        val again = DetailLayoutBinding.bind(reopen("settings_report") { it.clReports.divider }.requireView())
        // Unchecked after the restart means the hidden car name was read back from storage.
        app.await { again.fieldBinding.rowOne.selectCheckBox.takeIf { !it.isChecked } }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.playservices.ShadowLocationServices::class])
    fun deviceSettingsShowTheDeviceAndSwitchItsBluetoothMode() {
        // The device reads SystemClock.uptimeMillis, which Robolectric advances with its looper,
        // so the device's timing follows the emulated clock.
        val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })
        app.connect(app.loggedInHome(), device)
        app.clickDrawerItem(R.string.drawer_settings)
        val settings = DeviceSettingsBinding.bind(openSection("settings_device") { it.actionRow.divider }.requireView())
        // The serial number and firmware version the device answers with; the account's settings chose BLE.
        app.await { settings.versionText.text.toString().takeIf { it == "1.17.0" && settings.serialText.text.isNotBlank() && shown(settings.modeToggle) == 1 } }
        // Off is classic Bluetooth.
        settings.modeToggle.findViewById<View>(R.id.right_panel)!!.performClick()
        app.await { serverSettings().generalBluetoothMode?.takeIf { it == "CLASSIC" } }
        app.await { shown(settings.modeToggle).takeIf { it == 0 } }
    }

    @Test
    fun theHubShowsTheVersionAndOpensEverySection() {
        openSettings()
        // assertEquals(true, …) passes only if this exact string is one of the hub's visible
        // texts.
        assertEquals(true, "Version 1.13.3 (2724)" in app.visibleTexts(app.fragment("settings").requireView()))
        // mapOf keeps insertion order, so the sections open in the order listed.
        val sections = mapOf<String, (DetailScreenBinding2) -> View>(
            "settings_calibration" to { it.subtitleRow.divider }, "settings_measurement" to { it.authorRow.divider },
            "settings_result" to { it.footerRow.divider }, "settings_device" to { it.actionRow.divider },
            "settings_report" to { it.clReports.divider }, "settings_profile" to { it.clProfile.divider },
            "settings_privacy_policy" to { it.dateRow.divider })
        // After each section the back stack is popped back to the hub; openSection finds the hub
        // fragment afresh, so the next row is read from the restored hub.
        for ((tag, row) in sections) {
            openSection(tag, row)
            (app.shown as HomeActivity).supportFragmentManager.popBackStack()
        }
        // Waits until the language row is on screen again after the pops.
        val language = app.await { DetailScreenBinding2.bind(app.fragment("settings").requireView()).metaRow.takeIf { it.root.isShown } }
        assertEquals("English", language.title.text.toString())
        language.divider.performClick()
        // The language dialog counts as open once its fragment is resumed.
        app.await { app.fragment("settings").childFragmentManager.findFragmentByTag("language_dialog_tag")?.takeIf { it.isResumed } }
    }

    @Test
    fun thePrivacyPolicyShowsItsPage() {
        openSettings()
        val page = PrivacyPolicyBinding.bind(openSection("settings_privacy_policy") { it.dateRow.divider }.requireView())
        // Passes only if the page's image view has a drawable set.
        assertEquals(true, page.imageRow.imageView.drawable != null)
    }

    @Test
    fun switchesTheLanguageAndTheAppsTextsFollow() {
        openSettings()
        val settings = app.fragment("settings")
        app.await { DetailScreenBinding2.bind(settings.requireView()).metaRow.takeIf { it.root.isShown } }.divider.performClick()
        // The picker lists the languages in the order of R.array.languages_array: en, pl, ...
        pick(settings, "language_dialog_tag", 1)
        // Robolectric only records started activities, so the restart intent is read from the
        // shadow, which yields null until one is started.
        val restart: android.content.Intent = app.await { org.robolectric.Shadows.shadowOf(app.shown).nextStartedActivity }
        // The restarted HomeActivity is built by hand from that intent and stored in app.shown so
        // that later driver calls act on it.
        val home = org.robolectric.Robolectric.buildActivity(HomeActivity::class.java, restart).setup().get().also { app.shown = it }
        val again = app.fragment("settings")
        // Both the section labels and the language row now show the chosen language.
        app.await { app.visibleTexts(again.requireView()).takeIf { "Kalibracja" in it && "Polski" in it } }
        app.start()
        app.clickDrawerItem(R.string.drawer_settings)
        app.await { app.visibleTexts(app.fragment("settings").requireView()).takeIf { "Kalibracja" in it } }
        // A resource lookup through the new activity also returns the new language, so the change
        // reaches resources and not just the views.
        assertEquals("Ustawienia", home.getString(R.string.drawer_settings))
    }

    @Test
    fun editsTheCompanyProfileAndLogoWhichReachTheServerAndPreviewsTheReportPage() {
        openSettings()
        val profile = openSection("settings_profile") { it.clProfile.divider }
        val form = FormLayoutBinding.bind(profile.requireView())
        // With no company name stored yet, the form offers the signed-in user's name.
        app.await { form.thirdInput.text.toString().takeIf { it == "test@example.com" } }
        // The logo: the served cropper is started, and answers with a cropped picture.
        form.headerBinding.divider.performClick()
        // The crop result must go back to this activity, which is why it is captured before the
        // crop is answered.
        val activity = app.shown!!
        val crop = shadowOf(activity).nextStartedActivityForResult
        // Checks that the intent started for a result targets the cropper's activity.
        assertEquals(com.canhub.cropper.CropImageActivity::class.java.name, crop.intent.component?.className)
        val picture = java.io.File(activity.cacheDir, "logo.png")
        // A 64×64 solid red ARGB bitmap is written as a PNG at quality 100.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.RED) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val whole = android.graphics.Rect(0, 0, 64, 64)
        // The source and result both point at the same file, with no error, eight zero crop
        // points, no rotation, the whole 64×64 rect as crop and image bounds, and a sample size of
        // 1.
        val cropped = com.canhub.cropper.CropImage.ActivityResult(android.net.Uri.fromFile(picture), android.net.Uri.fromFile(picture), null, FloatArray(8), whole, 0, whole, 1)
        // The shadow matches the result to the request by its intent and delivers RESULT_OK with
        // the crop result in the extra.
        shadowOf(activity).receiveResult(crop.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
        // The save button takes taps once the cropped logo is loaded.
        val save = app.await { form.footerBinding.text.takeIf { it.hasOnClickListeners() } }
        // The name is typed only after the logo is loaded and just before the save tap, so that
        // save sends it.
        form.thirdInput.setText("New Garage")
        save.performClick()
        app.await { serverSettings().chartCompanyName?.takeIf { it == "New Garage" } }
        val auth = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<unnamed.AuthRepository>()
        // The outer await runs a new subscription on each try and keeps going until the logged
        // status has a large avatar, that is, until the uploaded logo is known to the account.
        app.await {
            var logged: Optional<out com.welvevia.dynoroad.core.rest.models.AuthLoggedResponseModel>? = null
            auth.getLoggedStatus().subscribe(onNext = { logged = it })
            // An empty Optional or a missing avatar gives null, which keeps the outer await
            // polling.
            app.await { logged }.getOrNull()?.avatar?.large
        }
        // The report page preview, as the server makes it from the form.
        form.actionBinding.separator.performClick()
        val preview = PdfPageBinding.bind(app.fragment("settings_chart_preview").requireView())
        // The page's bytes reached the PDF view (Robolectric's PdfRenderer cannot draw them on this host).
        app.await { preview.progressIndicator.takeIf { it.visibility == View.GONE } }
        // The restart shows that the saved company name is read back, not just left in the form.
        val again = FormLayoutBinding.bind(reopen("settings_profile") { it.clProfile.divider }.requireView())
        app.await { again.thirdInput.text.toString().takeIf { it == "New Garage" } }
    }

    @Test
    fun serverCalibrationValuesApplyUntilTheUserChangesOneByHand() {
        val store = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<AbstractClientSettingsStore>()
        // Sends a server settings model with only calibrationDuration set and returns the duration
        // the store passes to its callback.
        fun fromServer(duration: Int): Int {
            var stored: Int? = null
            store.updateFromSettings(SettingsResponseModelImpl(calibrationDuration = duration)) { stored = it.calibrationDuration }
            return app.await { stored }
        }
        // With no value changed by hand, the server's 15 is taken as is.
        assertEquals(15, fromServer(15))
        var saved = false
        store.updateCalibrationDuration(20) { saved = true }
        // The hand-made change must be saved before the next server value arrives.
        app.await { saved.takeIf { it } }
        // The server now sends 25, but the store keeps the user's 20.
        assertEquals(20, fromServer(25))
    }
}

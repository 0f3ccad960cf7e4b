/*
 * Runs the analysis screens end to end under Robolectric. Every test first builds an Account,
 * which empties the server-side records, then seeds cars and runs over HTTP. Each test opens the
 * garage through AppDriver, acts on the views and polls with app.await for the expected screen or
 * server state. Helpers such as garage, open, resultsPage, rows and confirm chain the navigation
 * steps, so a test reads as a sequence of user actions. The server rule is shared by the whole
 * class, while AppDriver is a fresh rule for each test.
 */
package pl.zalroto.dynoroad

import android.view.View
import java.net.HttpURLConnection
import java.net.URL
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import pl.zalroto.dynoroad.home.HomeActivity
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.widget.TextView
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import unnamed.CarModelItemBinding
import unnamed.ProgressMotionBinding
import unnamed.ProfileFormBinding
import unnamed.ShapeTextBinding
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import pl.zalroto.dynoroad.analysis.PerformancesFragment
import unnamed.MeasurementItemBinding
import unnamed.FrameListItemBinding
import org.robolectric.shadows.ShadowToast
import unnamed.PerformanceItemBinding
import unnamed.TabbedPagerBinding

/** The analysis jobs (garage, cars, results, recalculation, deletes), from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class AnalysisJobsTest {
    /**
     * A per-test rule. Its after() drains the main looper and resets the shared schedulers, so one
     * test's background work does not reach the next test's app.
     */
    @get:Rule
    val app = AppDriver()

    companion object {
        // A ClassRule in a companion with @JvmStatic, so JUnit sees a static field. The server
        // starts once for the class and sets the base-URL system properties before any test's app
        // is created.
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** The account's records on the stand-in server, through its REST API (as another phone of the user would). */
    private inner class Account(email: String = "test@example.com", password: String = "password") {
        /**
         * Logs in when the account is constructed and extracts the token from the response with a
         * regex. The !! fails the test at setup if the reply has no token field. The login call
         * passes a null token, so no Authorization header is sent.
         */
        private val token: String = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(call("POST", "api/login", """{"username":"$email","password":"$password"}""", null))!!.groupValues[1]

        /**
         * An overload that adds this account's bearer token. The four-argument call resolves to
         * the outer class's function.
         */
        fun call(method: String, path: String, body: String? = null) = call(method, path, body, token)

        /**
         * Init blocks and property initializers run in declaration order, so token is already set
         * when these deletes run.
         */
        init {
            // The server outlives each test: every test starts from an empty account.
            for (kind in listOf("measurements", "performances", "cars")) {
                // Lists up to 1000 records of each kind and deletes every matched id through its
                // own DELETE call. Measurements and performances are cleared before cars.
                Regex("\"id\"\\s*:\\s*(\\d+)").findAll(call("GET", "api/$kind?per_page=1000")).forEach { call("DELETE", "api/$kind/${it.groupValues[1]}") }
            }
        }

        /**
         * Creates a car with fixed gear, tire and mass data and trans 1, then returns the id from
         * the server's reply.
         */
        fun car(name: String, brand: String = "Audi", mass: Int = 1400): Int = id(call("POST", "api/cars",
            """{"name":"$name","brand":"$brand","gear":4,"gear_ratio":1.2,"mass":$mass,"rim_diameter":17,"tire_ar":45,"tire_width":225,"trans":1}"""))

        /**
         * A null car writes "car_id":null, which gives a run without a car, as used in
         * listsTheMeasurementsWithoutACarAfterTheCars. trans = 0 gives a run for which the app
         * shows the single-gear toast instead of the delete dialog.
         */
        fun measurement(car: Int?, name: String, trans: Int = 1): Int = id(call("POST", "api/measurements",
            """{"car_id":$car,"name":"$name","data":"AAAA","vmax":120,"normalization":"NONE","rim_diameter":17,"sn":"A1B2C3","e_t":20,"tire_ar":45,"tire_width":225,"trans":$trans,"p":150.5,"pr":5200,"t":300,"tr":3500}"""))

        /** A speed-range performance: 0 to 100 km/h in 7.5 s. */
        fun performance(car: Int): Int = id(call("POST", "api/performances",
            """{"car_id":$car,"distance":[],"speed":[0,100],"time":[0,7.5],"total_distance":120,"total_time":7.5,"vmax":100}"""))

        /**
         * Takes the first "id" in the reply. The !! fails the test when the reply has none, for
         * example an error body.
         */
        private fun id(json: String) = Regex("\"id\"\\s*:\\s*(\\d+)").find(json)!!.groupValues[1].toInt()
    }

    /**
     * Opens a new connection for every call and sends JSON. A body, when given, is written as the
     * request output.
     */
    private fun call(method: String, path: String, body: String?, token: String?): String {
        val c = URL(server.running.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        // For a status of 400 or above, the reply is read from the error stream. Error bodies then
        // come back as text instead of getInputStream throwing an IOException.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().decodeToString()
    }

    /** Logged in, the garage opened from the drawer and synchronized with the server from its footer. */
    private fun garage(): ProgressMotionBinding {
        // loggedInHome starts the app twice so that the stored settings are read. The garage is
        // then reached from the drawer item.
        app.loggedInHome()
        app.clickDrawerItem(R.string.analysis)
        // The footer click happens after binding, so the caller gets the binding while the sync it
        // starts is running.
        return ProgressMotionBinding.bind(app.fragment("analysis_start").requireView()).also { it.footerPanel.root.performClick() }
    }

    /** The car names the garage's list shows, top to bottom. */
    private fun ProgressMotionBinding.carNames(): List<String> = (0 until itemList.childCount).map { itemList.getChildAt(it) }
        .mapNotNull { row -> row.findViewById<TextView>(R.id.tvTitle)?.takeIf { it.isShown }?.text?.toString() }

    /**
     * Waits until the visible names equal the given list exactly. A missing, extra or misplaced
     * car keeps it waiting until await gives up and fails the test.
     */
    private fun ProgressMotionBinding.awaitCars(vararg names: String) = app.await { carNames().takeIf { it == names.toList() } }

    @Test
    fun browsesTheGarageWithTheServersCarsSearchedAndSorted() {
        val account = Account()
        val golf = account.car("Golf")
        account.car("A4")
        account.car("Civic", brand = "Honda")
        account.measurement(golf, "first run")
        val garage = garage()
        // Sorted A to Z at first.
        garage.awaitCars("A4", "Civic", "Golf")
        // The cars can show before the measurements' sync has counted Golf's run.
        val oneRun = app.shown!!.resources.getQuantityString(R.plurals.dbs_car_model_measurements_count, 1, 1)
        // The expected text is the one-measurement plural as the resources format it, so the check
        // does not depend on a fixed wording.
        app.await { garage.row("Golf").tvMeasurementsCount.text.toString().takeIf { it == oneRun } }
        // Z to A from the sort options.
        garage.clSortByCard.touchFeedback.performClick()
        garage.cardList.sortOptionZa.vTouchFeedback.performClick()
        garage.awaitCars("Golf", "Civic", "A4")
        // The search keeps the cars whose name holds the text.
        garage.statusPanel.input.setText(" civ ")
        garage.awaitCars("Civic")
        // Clearing the search brings back all three cars in the Z to A order chosen earlier.
        garage.statusPanel.input.setText("")
        garage.awaitCars("Golf", "Civic", "A4")
    }

    @Test
    fun sortsTheGarageByTheDateOfEachCarsLastMeasurement() {
        val account = Account()
        val cars = listOf("Golf", "A4", "Civic").associateWith { account.car(it) }
        // The server stamps each record to the second: Golf's run first, then A4's, Civic's last.
        cars.values.forEachIndexed { i, car -> if (i > 0) Thread.sleep(1100); account.measurement(car, "run $i") }
        val garage = garage()
        garage.awaitCars("A4", "Civic", "Golf")
        garage.clSortByCard.touchFeedback.performClick()
        // The down option puts the newest last measurement first (Civic, A4, Golf). The up option
        // then reverses that order.
        garage.cardList.sortOptionDown.vTouchFeedback.performClick()
        garage.awaitCars("Civic", "A4", "Golf")
        garage.cardList.sortOptionUp.vTouchFeedback.performClick()
        garage.awaitCars("Golf", "A4", "Civic")
    }

    private fun ProgressMotionBinding.row(name: String) =
        app.await { (0 until itemList.childCount).map { CarModelItemBinding.bind(itemList.getChildAt(it)) }.firstOrNull { it.tvTitle.text == name } }

    @Test
    fun deletesACarWithItsMeasurementsOnTheServerAndLocally() {
        val account = Account()
        val golf = account.car("Golf")
        val a4 = account.car("A4")
        account.measurement(golf, "first run")
        val kept = account.measurement(a4, "second run")
        val garage = garage()
        garage.awaitCars("A4", "Golf")
        garage.row("Golf").vDelete.performClick()
        // The warning is a child fragment of the garage, found by its tag. The test waits until
        // the fragment is attached and its dialog is showing before it clicks.
        val dialog = app.await { app.fragment("analysis_start").childFragmentManager.findFragmentByTag("delete_car_warning_dialog_tag") as? DialogFragment }
        app.await { dialog.dialog?.takeIf { it.isShowing } }
        dialog.requireDialog().findViewById<View>(R.id.subtitleText)!!.performClick()
        garage.awaitCars("A4")
        // The server-side delete can finish after the list updates, so the API is polled until
        // Golf is gone.
        app.await { account.call("GET", "api/cars?per_page=100").takeIf { "Golf" !in it } }
        val measurements = account.call("GET", "api/measurements?per_page=100")
        // The listing is the failure message. The kept run's id shows that only Golf's
        // measurements were deleted with it.
        assertTrue(measurements, "first run" !in measurements && "\"id\":$kept" in measurements)
    }

    @Test
    fun editsACarOnTheServerAndInTheGarage() {
        val account = Account()
        account.car("Golf")
        val garage = garage()
        garage.awaitCars("Golf")
        garage.row("Golf").vEdit.performClick()
        val form = ProfileFormBinding.bind(app.fragment("change_vehicle_data").requireView())
        form.inputFirst.setText("Golf GTI")
        form.inputSecond.setText("KR 12345")
        // The save card takes clicks only after an edit, so the click waits for its listener to
        // appear.
        app.await { ShapeTextBinding.bind(form.statusSection.root).text.takeIf { it.hasOnClickListeners() } }.performClick()
        // Saved: the save card turns unclickable until the next edit; the footer goes back to the garage.
        app.await { ShapeTextBinding.bind(form.statusSection.root).text.takeIf { !it.hasOnClickListeners() } }
        // Polls the server until both the new name and the registration number are stored.
        app.await { account.call("GET", "api/cars?per_page=100").takeIf { "\"name\":\"Golf GTI\"" in it && "KR 12345" in it } }
        form.footerSection.root.performClick()
        val back = ProgressMotionBinding.bind(app.fragment("analysis_start").requireView())
        back.awaitCars("Golf GTI")
        assertEquals("KR 12345", back.row("Golf GTI").tvRegistrationNumber.text.toString())
    }

    /** The user taps a car row (its touch listener takes the press and the release). */
    private fun CarModelItemBinding.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Down and up events at (1, 1) reach vSelectable's touch listener as a tap, which
        // performClick would not pass through.
        vSelectable.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 1f, 1f, 0))
    }

    /** Taps the car's row for its results; a tap that a refresh of the list took is made again, as a user would. */
    private fun ProgressMotionBinding.open(car: String): Fragment {
        // step counts polling attempts. The row is tapped on attempts 0, 20, 40 and so on, once
        // per emulated second at 50 ms a step, so a tap lost to a list refresh is repeated without
        // flooding the row.
        var step = 0
        return app.await {
            (app.shown as HomeActivity).supportFragmentManager.findFragmentByTag("analysis_results")?.takeIf { it.isResumed }
                ?: null.also { if (step++ % 20 == 0) row(car).tap() }
        }
    }

    @Test
    fun browsesACarsResults() {
        val account = Account()
        val golf = account.car("Golf")
        account.measurement(golf, "first run")
        account.measurement(golf, "second run")
        account.measurement(account.car("A4"), "other car's run")
        val garage = garage()
        garage.awaitCars("A4", "Golf")
        val results = garage.open("Golf")
        // Waits until both Golf runs show. The A4 run must then be absent from the same snapshot
        // of visible texts.
        val texts = app.await { app.visibleTexts(results.requireView()).takeIf { "first run" in it && "second run" in it } }
        assertTrue(texts.toString(), "other car's run" !in texts)
    }

    /** Opens the car's results from the garage and returns the results page fragment of the given kind. */
    private inline fun <reified T : Fragment> resultsPage(car: String, tab: Int): T {
        val garage = garage()
        val results = garage.open(car)
        // Tab 0 is measurements and tab 1 is performances, following TabConfigurator's order.
        TabbedPagerBinding.bind(results.requireView()).tabStrip.run { selectTab(getTabAt(tab)) }
        // Only a resumed page of type T counts, so a page that exists but has not yet reached the
        // resumed state is skipped.
        return app.await { results.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed } }
    }

    /** The list rows of a results page (the row views its recycler holds). */
    private fun rows(page: Fragment): List<View> = app.views(page.requireView()).filterIsInstance<RecyclerView>().first().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Confirms a delete warning dialog (its subtitle text is the "delete" choice). */
    private fun confirm(host: Fragment, tag: String) {
        val dialog = app.await { host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment }
        app.await { dialog.dialog?.takeIf { it.isShowing } }
        dialog.requireDialog().findViewById<View>(R.id.subtitleText)!!.performClick()
    }

    @Test
    fun deletesAMeasurementOnTheServerAndInTheList() {
        val account = Account()
        val golf = account.car("Golf")
        account.measurement(golf, "first run")
        val kept = account.measurement(golf, "second run")
        val page = resultsPage<MeasurementsFragment>("Golf", 0)
        val row = app.await { rows(page).map { MeasurementItemBinding.bind(it) }.firstOrNull { it.tvMeasurementName.text == "first run" } }
        // The swipe slides the card aside and reveals the delete area.
        row.clMeasurementDetailsContainer.translationX = -row.root.width / 2f
        row.spacerTwo.performClick()
        confirm(page, "delete_measurement_warning_dialog_tag")
        // Checks the server first and then the page, so both the API delete and the list update
        // must be seen.
        app.await { account.call("GET", "api/measurements?per_page=100").takeIf { "first run" !in it && "\"id\":$kept" in it } }
        app.await { app.visibleTexts(page.requireView()).takeIf { "first run" !in it && "second run" in it } }
    }

    @Test
    fun onlineOnlySingleGearMeasurementsOfferTheDeleteWarning() {
        val account = Account()
        val golf = account.car("Golf")
        account.measurement(golf, "cvt run", trans = 0)
        val page = resultsPage<MeasurementsFragment>("Golf", 0)
        val row = app.await { rows(page).map { MeasurementItemBinding.bind(it) }.firstOrNull { it.tvMeasurementName.text == "cvt run" } }
        row.clMeasurementDetailsContainer.translationX = -row.root.width / 2f
        row.spacerTwo.performClick()
        // Waits for the latest toast to equal the single-gear message. Later, no delete dialog
        // exists and the server still holds the run.
        app.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.shown!!.getString(R.string.only_single_gear_measurements_supported) } }
        assertEquals(null, page.childFragmentManager.findFragmentByTag("delete_measurement_warning_dialog_tag"))
        assertTrue("cvt run" in account.call("GET", "api/measurements?per_page=100"))
    }

    /**
     * A rename with the network off: the server's refusal (the call fails) brings the no-internet warning; when the
     * network returns it closes itself, and the server keeps the old name.
     */
    @Test
    fun renamingOfflineWarnsThatThereIsNoInternetUntilTheNetworkReturns() {
        val account = Account()
        account.measurement(account.car("Golf"), "first run")
        val page = resultsPage<MeasurementsFragment>("Golf", 0)
        val row = app.await { rows(page).map { MeasurementItemBinding.bind(it) }.firstOrNull { it.tvMeasurementName.text == "first run" } }
        // The swipe's other side opens the run's details for editing.
        row.clMeasurementDetailsContainer.translationX = row.root.width / 2f
        row.spacerLeft.performClick()
        val form = unnamed.FormScreenBinding.bind(page.requireView())
        // The edit form is bound from the page's own root view. The wait ends only when the field
        // shows the old name, before it is replaced.
        app.await { form.inputOne.takeIf { it.isShown && it.text.toString() == "first run" } }.setText("renamed run")
        // Both sides go offline: Android reports no network to the app, and the server is set to
        // refuse calls.
        app.online(false)
        server.running.reachable = false
        // The save's progress spinner (endless) would keep an unpaused choreographer drawing at one instant.
        ShadowChoreographer.setPaused(true)
        // The finally block restores the shared server's reachability even if a wait fails,
        // because the server outlives this test. AppDriver's after() unpauses the choreographer.
        try {
            app.await { form.footer.text.takeIf { it.hasOnClickListeners() } }.performClick()
            val warning = app.await { page.childFragmentManager.findFragmentByTag("no_internet_connection_warning_dialog_tag")?.takeIf { it.isResumed } }
            app.online(true)
            // The warning counts as closed once its fragment is no longer added.
            app.await { warning.takeIf { !it.isAdded } }
        } finally {
            server.running.reachable = true
        }
        // The server still has the old name, since the rename never reached it.
        assertTrue("renamed run" !in account.call("GET", "api/measurements?per_page=100"))
    }

    @Test
    fun deletesAPerformanceOnTheServerAndInTheList() {
        val account = Account()
        val golf = account.car("Golf")
        account.measurement(golf, "first run")
        account.performance(golf)
        val page = resultsPage<PerformancesFragment>("Golf", 1)
        // The page holds only the performance created above, so the first row is that performance.
        val row = PerformanceItemBinding.bind(app.await { rows(page).firstOrNull() })
        row.clMainContainer.translationX = -row.root.width / 2f
        row.dividerTwo.performClick()
        confirm(page, "delete_performance_warning_dialog_tag")
        // Passes only when the listing holds no "id" field at all, meaning the account has no
        // performances left.
        app.await { account.call("GET", "api/performances?per_page=100").takeIf { "\"id\"" !in it } }
        // Waits until the recycler holds no row views.
        app.await { rows(page).takeIf { it.isEmpty() } }
    }

    @Test
    fun listsTheMeasurementsWithoutACarAfterTheCars() {
        val account = Account()
        account.measurement(account.car("Golf"), "golf run")
        account.measurement(null, "loose run")
        val garage = garage()
        val title = app.shown!!.getString(R.string.section_title_carshape)
        // The row for measurements without a car is found by its title text. It is bound as
        // FrameListItemBinding, a different row layout from the car rows.
        val virtual = app.await { (0 until garage.itemList.childCount).map { garage.itemList.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.tvTitle)?.text == title }?.let { FrameListItemBinding.bind(it) } }
        garage.awaitCars("Golf", title)
        // The value shows the one-result plural, because only the run without a car counts here.
        assertEquals(app.shown!!.resources.getQuantityString(R.plurals.results_quantity, 1, 1), virtual.tvValue.text.toString())
        // Clicking vTopStartLine opens the results of this section, which list only the run
        // without a car.
        virtual.vTopStartLine.performClick()
        val results = app.fragment("analysis_results")
        val texts = app.await { app.visibleTexts(results.requireView()).takeIf { "loose run" in it } }
        assertTrue(texts.toString(), "golf run" !in texts)
    }
}

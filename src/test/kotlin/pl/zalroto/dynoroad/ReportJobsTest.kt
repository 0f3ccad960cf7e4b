package pl.zalroto.dynoroad

import android.app.DownloadManager
import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragment
import unnamed.CarModelItemBinding
import unnamed.FormScreenBinding
import unnamed.MeasurementItemBinding
import unnamed.ProgressMotionBinding
import unnamed.ReportFormatBinding
import unnamed.TabbedPagerBinding

/** The report job (a PDF or image chart of one result or a comparison), from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp", shadows = [SystemDownloads::class])
class ReportJobsTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<String?, ByteArray> {
        val c = URL(server.running.baseUrl + path.removePrefix("/")).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.contentType to (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes()
    }

    private fun json(method: String, path: String, body: String? = null, token: String? = null) = call(method, path, body, token).second.decodeToString()
    private fun id(json: String) = Regex("\"id\"\\s*:\\s*(\\d+)").find(json)!!.groupValues[1].toInt()

    /** The account's car "Golf" with the two runs, as another phone of the user stored them on the server. */
    private val token by lazy {
        val token = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(json("POST", "api/login", """{"username":"test@example.com","password":"password"}"""))!!.groupValues[1]
        for (kind in listOf("measurements", "cars")) {
            Regex("\"id\"\\s*:\\s*(\\d+)").findAll(json("GET", "api/$kind?per_page=1000", token = token)).forEach { json("DELETE", "api/$kind/${it.groupValues[1]}", token = token) }
        }
        val car = id(json("POST", "api/cars", """{"name":"Golf","brand":"Audi","gear":4,"gear_ratio":1.2,"mass":1400,"rim_diameter":17,"tire_ar":45,"tire_width":225,"trans":1}""", token))
        for ((name, p) in listOf("first run" to 150.5, "second run" to 171.0)) json("POST", "api/measurements",
            """{"car_id":$car,"name":"$name","data":"AAAA","vmax":120,"normalization":"NONE","rim_diameter":17,"sn":"A1B2C3","e_t":20,"tire_ar":45,"tire_width":225,"trans":1,"p":$p,"pr":5200,"t":300,"tr":3500}""", token)
        token
    }

    /** The car's results (garage from the drawer, synchronized, the car tapped); returns the measurements page. */
    private fun results(): MeasurementsFragment {
        token
        app.loggedInHome()
        app.clickDrawerItem(R.string.analysis)
        val garage = ProgressMotionBinding.bind(app.fragment("analysis_start").requireView()).also { it.footerPanel.root.performClick() }
        // The car is tapped once its row shows (again, if the synchronization's refresh of the list took the tap).
        val results = app.await {
            app.shown!!.let { it as pl.zalroto.dynoroad.home.HomeActivity }.supportFragmentManager.findFragmentByTag("analysis_results") ?: run {
                (0 until garage.itemList.childCount).map { CarModelItemBinding.bind(garage.itemList.getChildAt(it)) }.firstOrNull { it.tvTitle.text == "Golf" }?.let { row ->
                    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { row.vSelectable.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 1f, 1f, 0)) }
                }
                null
            }
        }
        return app.await { results.childFragmentManager.fragments.filterIsInstance<MeasurementsFragment>().firstOrNull()?.takeIf { it.isResumed } }
    }

    /** Picks the run for the comparison (the row's right-hand area takes the press). */
    private fun pick(page: MeasurementsFragment, name: String) {
        val list = FormScreenBinding.bind(page.requireView()).recycler
        val count = TabbedPagerBinding.bind(app.fragment("analysis_results").requireView()).titleText
        val before = app.await { count.text.toString().takeIf { it.isNotEmpty() } }
        // A press while the list is being refreshed can be lost; the user, seeing the count unchanged, presses again.
        var step = 0
        var pressedAt = -1
        app.await {
            step++
            count.text.toString().takeIf { it != before } ?: null.also {
                if (pressedAt < 0 || step - pressedAt > 40) {
                    (0 until list.childCount).map { MeasurementItemBinding.bind(list.getChildAt(it)) }.firstOrNull { it.tvMeasurementName.text == name && it.spacerRight.isShown }?.let { row ->
                        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { row.spacerRight.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 1f, 1f, 0)) }
                        pressedAt = step
                    }
                }
            }
        }
    }

    /**
     * From the comparison sheet to the report popup; the format chosen, saved, the system's download completed, the
     * file opened and the popup closed. Returns the opened file's bytes and what the server serves at the chart's URL.
     */
    private val downloads get() = Shadow.extract<ShadowDownloadManager>(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))

    /** The comparison sheet's button: the report popup for the picked results. */
    private fun popup(): Pair<MeasurementResultSaveReportFragment, ReportFormatBinding> {
        val sheet = TabbedPagerBinding.bind(app.fragment("analysis_results").requireView())
        app.await { sheet.shapeContainer.takeIf { it.hasOnClickListeners() && sheet.bottomContainer.isShown } }.performClick()
        val popup = app.fragment("measurement_result_popup") as MeasurementResultSaveReportFragment
        return popup to ReportFormatBinding.bind(popup.requireView())
    }

    /** Taps "save"; returns the report dialog and the URL of the download it queued. */
    private fun save(popup: MeasurementResultSaveReportFragment, form: ReportFormatBinding, pdf: Boolean): Pair<Fragment, Long> {
        val before = SystemDownloads.queued.size
        val save = app.await { form.firstAction.third.takeIf { it.isShown } }
        save.performClick()
        // Tapped before the popup has read whether the results are synchronized, "save" shows the synchronization
        // dialog, which closes by itself; the user taps again.
        var synchronizing = false
        val dialog = app.await {
            popup.childFragmentManager.findFragmentByTag("report_generation_dialog_tag")?.takeIf { it.isResumed } ?: null.also {
                val shown = popup.childFragmentManager.findFragmentByTag("offline_synchronization_dialog_tag") != null
                if (synchronizing && !shown) save.performClick()
                synchronizing = shown
            }
        }
        val id = app.await { SystemDownloads.queued.getOrNull(before) }
        val uri = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(id)).uri.toString()
        assertTrue(uri, uri.startsWith(server.running.baseUrl + "charts/") && uri.endsWith(if (pdf) ".pdf" else ".jpg"))
        return dialog to id
    }

    private fun report(pdf: Boolean, lossCurve: Boolean = false): Pair<ByteArray, Pair<String?, ByteArray>> {
        val (popup, form) = popup()
        if (!pdf) form.firstDivider.performClick()
        if (lossCurve) form.secondContainer.performClick()
        val (dialog, id) = save(popup, form, pdf)
        val uri = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(id)).uri.toString()
        SystemDownloads.complete(id)
        // The dialog offers to open the file once the download is complete.
        val window = (dialog as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView
        app.await { window.findViewById<android.view.View>(R.id.tv_vertical)?.takeIf { it.isShown } }
        window.findViewById<android.view.View>(R.id.constraint_set_4)!!.performClick()
        val view: Intent = app.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.welvevia.dynoroad.rc.provider", view.data!!.authority)
        val opened = RuntimeEnvironment.getApplication().contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() }
        form.root.performClick()
        app.await { popup.takeIf { it.isRemoving || !it.isAdded } }
        return opened to call("GET", uri.removePrefix(server.running.baseUrl), token = token)
    }

    /** The loss-curve flag that a report of one result sets on the server's measurement (PATCH api/measurements/{id}). */
    private fun lossCurveOnServer(name: String) = org.json.JSONObject(json("GET", "api/measurements?per_page=1000", token = token)).getJSONArray("data")
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.single { it.getString("name") == name }.opt("display_power_loss")

    @Test
    fun makesPdfAndImageReportsOfOneResultAndOfTwo() {
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI(server.running.baseUrl + "api/settings"))
            .header("Authorization", "Bearer $token").header("Content-Type", "application/json")
            .method("PATCH", java.net.http.HttpRequest.BodyPublishers.ofString("""{"power":"kw"}""")).build(), java.net.http.HttpResponse.BodyHandlers.discarding())
        val page = results()
        pick(page, "first run")
        // The sheet of picked results gives their power in the account's units: 150.5 hp is 111 kW.
        val kw = app.shown!!.getString(R.string.engine_max_output_power_kw_at_rpm_placeholder, 111, 5200)
        app.await { app.views(app.fragment("analysis_results").requireView()).firstOrNull { it.id == R.id.side_text && it.isShown && (it as TextView).text == kw } }
        val (onePdf, servedPdf) = report(pdf = true, lossCurve = true)
        assertEquals("application/pdf", servedPdf.first)
        assertArrayEquals(servedPdf.second, onePdf)
        assertTrue("Comparison of 1 measurement" in onePdf.decodeToString() && "first run" in onePdf.decodeToString())
        assertEquals(true, lossCurveOnServer("first run"))
        pick(page, "second run")
        val (oneJpg, servedJpg) = report(pdf = false)
        assertEquals(false, lossCurveOnServer("second run"))
        assertEquals("image/jpeg", servedJpg.first)
        assertArrayEquals(servedJpg.second, oneJpg)
        pick(page, "first run")
        pick(page, "second run")
        val (twoPdf, servedTwoPdf) = report(pdf = true)
        assertArrayEquals(servedTwoPdf.second, twoPdf)
        assertTrue(listOf("Comparison of 2 measurement", "first run", "second run").all { it in twoPdf.decodeToString() })
        pick(page, "first run")
        pick(page, "second run")
        val (twoJpg, servedTwoJpg) = report(pdf = false)
        assertArrayEquals(servedTwoJpg.second, twoJpg)
        assertTrue(twoJpg.size > 2 && twoJpg[0] == 0xFF.toByte() && twoJpg[1] == 0xD8.toByte() && !twoJpg.contentEquals(oneJpg))
    }


    /** The connectivity rule: offline, "save" warns that a report needs the internet and makes none; online again, it does. */
    @Test
    fun offlineTheSaveWarnsAndMakesNoReport() {
        pick(results(), "first run")
        val (popup, form) = popup()
        app.online(false)
        app.await { form.firstAction.third.takeIf { it.isShown } }.performClick()
        app.await { popup.childFragmentManager.findFragmentByTag("no_internet_connection_to_generate_report_dialog_tag")?.takeIf { it.isResumed } }
        assertEquals(null, popup.childFragmentManager.findFragmentByTag("report_generation_dialog_tag"))
        assertEquals(0, downloads.requestCount)
        app.online(true)
        // The format choice: the image, then the PDF again.
        form.firstDivider.performClick()
        form.secondContainerDivider.performClick()
        save(popup, form, pdf = true)
    }
}

package pl.zalroto.dynoroad

import android.view.View
import java.net.HttpURLConnection
import java.net.URL
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.device.StubDevice
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import unnamed.CarModelItemBinding
import unnamed.ProgressMotionBinding

/** The analysis jobs (garage, cars, results, recalculation, deletes), from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class AnalysisJobsTest {
    @get:Rule
    val app = AppDriver()
    private val device = StubDevice(clock = { android.os.SystemClock.uptimeMillis() })

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /** The account's records on the stand-in server, through its REST API (as another phone of the user would). */
    private inner class Account(email: String = "test@example.com", password: String = "password") {
        private val token: String = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(call("POST", "api/login", """{"username":"$email","password":"$password"}""", null))!!.groupValues[1]

        fun call(method: String, path: String, body: String? = null) = call(method, path, body, token)

        fun car(name: String, brand: String = "Audi", mass: Int = 1400): Int = id(call("POST", "api/cars",
            """{"name":"$name","brand":"$brand","gear":4,"gear_ratio":1.2,"mass":$mass,"rim_diameter":17,"tire_ar":45,"tire_width":225,"trans":1}"""))

        fun measurement(car: Int?, name: String): Int = id(call("POST", "api/measurements",
            """{"car_id":$car,"name":"$name","data":"AAAA","vmax":120,"normalization":"NONE","rim_diameter":17,"sn":"A1B2C3","e_t":20,"tire_ar":45,"tire_width":225,"trans":1,"p":150.5,"pr":5200,"t":300,"tr":3500}"""))

        private fun id(json: String) = Regex("\"id\"\\s*:\\s*(\\d+)").find(json)!!.groupValues[1].toInt()
    }

    private fun call(method: String, path: String, body: String?, token: String?): String {
        val c = URL(server.running.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().decodeToString()
    }

    /** Logged in, the garage opened from the drawer and synchronized with the server from its footer. */
    private fun garage(): ProgressMotionBinding {
        app.loggedInHome()
        app.clickDrawerItem(R.string.analysis)
        return ProgressMotionBinding.bind(app.fragment("analysis_start").requireView()).also { it.footerPanel.root.performClick() }
    }

    /** The car names the garage's list shows, top to bottom. */
    private fun ProgressMotionBinding.carNames(): List<String> = (0 until itemList.childCount).map { itemList.getChildAt(it) }
        .mapNotNull { row -> row.findViewById<TextView>(R.id.tvTitle)?.takeIf { it.isShown }?.text?.toString() }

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
        val golfRow = (0 until garage.itemList.childCount).map { CarModelItemBinding.bind(garage.itemList.getChildAt(it)) }.first { it.tvTitle.text == "Golf" }
        assertEquals(app.shown!!.resources.getQuantityString(R.plurals.dbs_car_model_measurements_count, 1, 1), golfRow.tvMeasurementsCount.text.toString())
        // Z to A from the sort options.
        garage.clSortByCard.touchFeedback.performClick()
        garage.cardList.sortOptionZa.vTouchFeedback.performClick()
        garage.awaitCars("Golf", "Civic", "A4")
        // The search keeps the cars whose name holds the text.
        garage.statusPanel.input.setText(" civ ")
        garage.awaitCars("Civic")
        garage.statusPanel.input.setText("")
        garage.awaitCars("Golf", "Civic", "A4")
    }
}

package pl.zalroto.dynoroad

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowChoreographer
import unnamed.ProgressMotionBinding
import org.json.JSONObject
import unnamed.AndroidAppParameters
import unnamed.CarDataSource
import unnamed.CarModel
import unnamed.createAppModule

/** Results kept while offline are uploaded once the network is back, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncJobsTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }


    private fun <T> Observable<T>.first(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        return app.await { value }
    }

    /** What the stand-in server holds for the test account, by name (its own login, as any client). */
    private fun serverNames(path: String): List<String> {
        fun call(p: String, token: String?, body: String?): JSONObject {
            val c = URL(server.running.baseUrl + p).openConnection() as HttpURLConnection
            c.setRequestProperty("Accept", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            body?.let { c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(it.toByteArray()) }
            return JSONObject(c.inputStream.readBytes().toString(Charsets.UTF_8))
        }
        val token = call("api/login", null, """{"username":"test@example.com","password":"password"}""").getString("token")
        val items = call("$path?per_page=100", token, null).getJSONArray("data")
        return (0 until items.length()).map { items.getJSONObject(it).optString("name") }
    }

    /** Logs in, goes offline and keeps a car as the vehicle screens do when the upload fails: not synchronized (syncStatus 0). */
    private fun offlineCar(name: String, vin: String?): Pair<CarDataSource, CarModel> {
        app.loggedInHome()
        app.online(false)
        val cars = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<CarDataSource>()
        val car = cars.createFullCar("Skoda", name, "1.4 TSI", null, null, null, "Fabia", vin, "WX 1234", 4, 1.1f, 1, 55, 16f, 195, 1200).first()
        assertEquals(0, car.syncStatus)
        return cars to car
    }

    private fun syncStatus(cars: CarDataSource, car: CarModel) = cars.getCar(car.localId!!).first().get().syncStatus

    @Test
    fun aCarKeptOfflineReachesTheServerWhenTheNetworkReturns() {
        val (cars, car) = offlineCar("Offline car", vin = null)
        assertEquals(emptyList<String>(), serverNames("api/cars").filter { it == "Offline car" })

        app.online(true)
        app.await { serverNames("api/cars").takeIf { "Offline car" in it } }
        app.await { syncStatus(cars, car).takeIf { it == 2 } }
        // The header tells that the results were uploaded.
        val message = app.shown!!.getString(R.string.upload_results_success_notification_message)
        app.await { app.visibleTexts().firstOrNull { message in it } }
    }

    @Test
    fun aCarTheServerRefusesIsNamedInTheHeaderAndNotSentAgain() {
        val (cars, car) = offlineCar("Refused car", vin = "TOO-SHORT")
        app.online(true)
        // The stand-in server refuses the car (a VIN has 17 characters): the header names it and the car is marked refused.
        app.await { app.visibleTexts().firstOrNull { "Refused car" in it } }
        assertEquals(-1, syncStatus(cars, car))
        app.online(false)
        app.await { app.visibleTexts().takeIf { it.isNotEmpty() } }
        app.online(true)
        app.await { app.visibleTexts().takeIf { it.isNotEmpty() } }
        assertEquals(-1, syncStatus(cars, car))
        assertEquals(emptyList<String>(), serverNames("api/cars").filter { it == "Refused car" })
    }

    @Test
    fun twoCarsKeptOfflineKeepTheirOwnIdsAndBothReachTheServer() {
        val (cars, first) = offlineCar("First offline car", vin = null)
        val second = cars.createFullCar("Skoda", "Second offline car", "1.4 TSI", null, null, null, "Fabia", null, "WX 5678", 4, 1.1f,
            1, 55, 16f, 195, 1200).first()
        assertEquals("Second offline car", second.name)
        assertNotEquals(first.localId, second.localId)
        app.online(true)
        app.await { serverNames("api/cars").takeIf { "First offline car" in it && "Second offline car" in it } }
        app.await { listOf(first, second).map { syncStatus(cars, it) }.takeIf { it == listOf(2, 2) } }
    }

    /**
     * The garage opened online and logged in waits in the offline synchronisation dialog until no car or result is
     * being uploaded, then hands on to the data sync dialog; once both have closed it lists the car kept offline.
     */
    @Test
    fun theGarageWaitsForTheOfflineSynchronisationThenSynchronizesItsData() {
        val (cars, car) = offlineCar("Garage car", vin = null)
        app.online(true)
        app.await { syncStatus(cars, car).takeIf { it == 2 } }
        // The dialogs' endless spinners would keep an unpaused choreographer drawing at one instant.
        ShadowChoreographer.setPaused(true)
        app.clickDrawerItem(R.string.analysis)
        val garage = app.fragment("analysis_start")
        fun dialog(tag: String) = garage.childFragmentManager.findFragmentByTag(tag)
        app.await { dialog("offline_synchronization_dialog_tag")?.takeIf { it.isResumed } }
        app.await { dialog("data_sync_dialog_tag")?.takeIf { it.isResumed } }
        app.await { garage.takeIf { dialog("offline_synchronization_dialog_tag") == null && dialog("data_sync_dialog_tag") == null } }
        ShadowChoreographer.setPaused(false)
        val list = ProgressMotionBinding.bind(garage.requireView()).itemList
        app.await { app.visibleTexts(list).takeIf { "Garage car" in it } }
    }
}

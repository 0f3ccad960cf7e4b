package pl.zalroto.dynoroad

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModelImpl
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
import org.robolectric.annotation.GraphicsMode
import unnamed.AndroidAppParameters
import unnamed.AuthRepository
import unnamed.CarsRepository
import unnamed.FirmwareService
import unnamed.MeasurementsApi2
import unnamed.Version
import unnamed.PerformancesApi2
import unnamed.VehiclesRepositoryApi
import unnamed.WeatherRepository
import unnamed.createAppModule

/** The app's REST classes, as its DI creates them, against the stand-in server, after a login from the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestFamiliesTest {
    @get:Rule
    val app = AppDriver()

    /**
     * As a JUnit class rule, one server serves every test method here, so records from earlier
     * tests may still be listed; the checks therefore match by server id.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    /**
     * Builds the module after the home fragment has shown, so every instance it creates comes
     * after the login has finished.
     */
    private fun loggedIn(): DirectDI {
        app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        return createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct
    }

    /**
     * Subscribes and keeps the latest `onNext` value. The result is whatever value has arrived
     * when `app.await` first sees it non-null; later emissions only overwrite the local.
     */
    private fun <T> Observable<T>.first(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        return app.await { value }
    }

    @Test
    fun carsAreCreatedListedAndUpdated() {
        val cars = loggedIn().instance<CarsRepository>()
        // `allowOffline = false` is passed so the create goes to the server, and the returned
        // `resultModel` carries the server's id.
        val created = cars.createObservable(CarCreateRequestModelImpl(brand = "Skoda", engine = "1.4 TSI", gearNo = 4,
            gearRatio = 1.1f, mass = 1200, model = "Fabia", name = "Test car", rimDiameter = 16f, tireAspectRatio = 55,
            tireWidth = 195, trans = 0), allowOffline = false).first()
        assertFalse(created.isClientError)
        val id = created.resultModel.get().id!!
        // Compares against `remoteId`, since the listed cars are matched to the created one by the
        // server's id.
        assertTrue(cars.getCars().first().get().data.any { it.remoteId == id })
        // The update's answer is only checked for being present; the second listing below checks
        // that the new name was stored.
        assertTrue(cars.updateCar(id, CarUpdateRequestModelImpl(name = "Renamed")).first().isPresent())
        assertEquals("Renamed", cars.getCars().first().get().data.single { it.remoteId == id }.name)
    }

    @Test
    fun theCatalogueListsBrandsAndTheDeviceAuthorizationIsRefused() {
        val di = loggedIn()
        assertTrue(di.instance<VehiclesRepositoryApi>().brandsObservable(1, 20, "name").first().get().collection.isNotEmpty())
        val answer = di.instance<AuthRepository>().authorize(object : AuthAuthorizeRequestModel {
            override val counter = 1
            override val hash = "00"
            override val ip = "7f000001"
            override val mac = "02:00:00:00:00:00"
            override val rand = 7
            override val serialNumber = "DR-0001"
            override val timestamp = 1_800_000_000
        }).first()
        // The server answered, with a refusal: no authorization comes back.
        assertFalse(answer.fold({ it.isPresent() }, { true }))
    }

    /** A car created on the server through the app's cars repository; its server id. */
    private fun serverCar(di: DirectDI, name: String): Int = di.instance<CarsRepository>().createObservable(CarCreateRequestModelImpl(
        brand = "Skoda", engine = "1.4 TSI", gearNo = 4, gearRatio = 1.1f, mass = 1200, model = "Fabia", name = name, rimDiameter = 16f,
        tireAspectRatio = 55, tireWidth = 195, trans = 0), allowOffline = false).first().resultModel.get().id!!

    @Test
    fun performancesAreCreatedListedAndDeleted() {
        val di = loggedIn()
        val carId = serverCar(di, "Run car")
        val performances = di.instance<PerformancesApi2>()
        // Each interval list has two points: 0 to 100 m, 0 to 100 km/h and 0 to 8.2 s. The totals
        // repeat the last entries, 100 m and 8.2 s.
        val created = performances.createPerformance(PerformancesCreateRequestModelImpl(carId = carId,
            distanceIntervalsM = listOf(0f, 100f), speedIntervalsKmh = listOf(0f, 100f), timeIntervalsS = listOf(0f, 8.2f),
            totalDistanceM = 100f, totalTimeS = 8.2f), false).first()
        val id = created.resultModel.get().id!!
        // Checks both that the performance is listed and that it is linked to the car created
        // above.
        assertTrue(performances.getPerformances().first().get().data.any { it.remoteId == id && it.carId == carId })
        // The delete emits a Boolean, and true is required before listing again.
        assertTrue(performances.deletePerformance(id).first())
        assertFalse(performances.getPerformances().first().get().data.any { it.remoteId == id })
    }

    @Test
    fun measurementsAreCreatedListedRenamedAndDeleted() {
        val di = loggedIn()
        val carId = serverCar(di, "Dyno car")
        val measurements = di.instance<MeasurementsApi2>()
        val created = measurements.createObservable(MeasurementsCreateRequestModelImpl(data = "RFJSMQ==", gearRatio = 1.1f,
            maxSpeedKmh = 120, name = "First run", normalization = "DIN 70020", rawData = null, rimDiameter = 16f,
            serialNumber = "DR-0001", temperatureC = 20, tireAspectRatio = 55, tireWidth = 195, trans = 0, carId = carId), false).first()
        val id = created.resultModel.get().id!!
        // Filters by the new id, so `single()` demands exactly one match and `isEmpty()` demands
        // none, whatever else the shared server holds.
        fun listed() = measurements.getMeasurements().first().get().data.filter { it.remoteId == id }
        assertEquals("First run", listed().single().name)
        assertTrue(measurements.renameMeasurement(id, "Renamed run").first())
        assertEquals("Renamed run", listed().single().name)
        assertTrue(measurements.deleteMeasurement(id).first())
        assertTrue(listed().isEmpty())
    }

    @Test
    fun firmwareIsListedAndDownloadedBySerialNumber() {
        val firmware = loggedIn().instance<FirmwareService>()
        // The version list is the assertion message, so a failure shows what the server offered.
        val versions = firmware.getFirmwareList("dr-0001").first().get().data.map { it.version }
        assertTrue(versions.toString(), "1.17.0" in versions)
        // The URL is fetched for version 1.17.0 and must contain the given fragment.
        assertTrue(firmware.getFirmwareDownloadUrl("dr-0001", Version(1, 17, 0)).first().get().contains("MDEyMzQ1Njc4OTo7PD0+Pw=="))
    }

    @Test
    fun theWeatherServiceAnswersForTheCoordinates() {
        // Resolved from a fresh module with no login, since only coordinates and a key are passed.
        val weather = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<WeatherRepository>()
        val answer = weather.forGeoCoordinatesObservable(52.2f, 21.0f, "test-key").first().get()
        // A tolerance of 0.01 lets the float latitude the service returns still match 52.2.
        assertEquals(52.2f, answer.coord.lat, 0.01f)
        assertTrue(answer.main.pressureHPa > 900f)
    }
}

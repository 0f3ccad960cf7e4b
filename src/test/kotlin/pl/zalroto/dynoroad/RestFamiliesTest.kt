package pl.zalroto.dynoroad

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModelImpl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import unnamed.AndroidAppParameters
import unnamed.AuthRepository
import unnamed.CarsRepository
import unnamed.VehiclesRepositoryApi
import unnamed.createAppModule

/** The app's REST classes, as its DI creates them, against the stand-in server, after a login from the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestFamiliesTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = AppDriver.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun loggedIn(): DirectDI {
        app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        return createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct
    }

    private fun <T> Observable<T>.first(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        return app.await { value }
    }

    @Test
    fun carsAreCreatedListedAndUpdated() {
        val cars = loggedIn().instance<CarsRepository>()
        val created = cars.createObservable(CarCreateRequestModelImpl(brand = "Skoda", engine = "1.4 TSI", gearNo = 4,
            gearRatio = 1.1f, mass = 1200, model = "Fabia", name = "Test car", rimDiameter = 16f, tireAspectRatio = 55,
            tireWidth = 195, trans = 0), allowOffline = false).first()
        assertFalse(created.isClientError)
        val id = created.resultModel.get().id!!
        assertTrue(cars.getCars().first().get().data.any { it.remoteId == id })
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
}

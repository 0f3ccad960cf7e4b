package unnamed

import android.os.Looper
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's stores, as its DI opens them over core.sqldb on Robolectric's SQLite: what is written reads back. */
@RunWith(RobolectricTestRunner::class)
class StoresRoundTripTest {
    private val di = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct

    // The stores work on their database thread and answer on the main thread.
    private fun <T> Observable<T>.first(): T {
        var value: T? = null
        subscribe(onNext = { value = it })
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        error("no answer")
    }

    @Test
    fun carsTokenAndSettingsReadBack() {
        val cars = di.instance<CarDataSource>()
        cars.saveCars(listOf(CarModel(null, "Skoda", "1.4 TSI", 4, 1.1f, 0L, null, 1200, "Fabia", "Test car", "WX 1234", null,
            0, 0, null, null, 55, 0.6f, 16f, 195))).first()
        val stored = cars.getCars().first().single()
        assertEquals("Test car", stored.name)
        assertEquals(1200, stored.massKg)

        val tokens = di.instance<TokenStoreFacade>()
        assertFalse(tokens.getClientModels().first().isPresent())
        tokens.requestToken(TokenModel("abc", "password", "test@example.com")).first()
        assertEquals("abc", tokens.getClientModels().first().get().api)

        val settings = di.instance<SettingsStoreFacade>()
        val defaults = settings.getSettings().first()
        // Stored defaults on a fresh database: auto-login and the opening animation on
        assertTrue(defaults.autoLogin && defaults.openingAnimation)
        settings.saveSettings(defaults.copy(autoLogin = false)).first()
        assertFalse(settings.getSettings().first().autoLogin)
    }
}

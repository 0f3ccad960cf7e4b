package unnamed

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModelImpl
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

    /** Two runs kept without a server id each get their own local id, so a later update or delete hits only one. */
    @Test
    fun runsKeptOfflineGetTheirOwnLocalIds() {
        val performances = di.instance<PerformanceStore>()
        val run = PerformancesCreateResponseModelImpl(1, "2026-12-17 10:00:00", listOf(100f), null, null,
            speedIntervalsKmh = listOf(100f), timeIntervalsS = listOf(5.1f), totalDistanceM = 100f, totalTimeS = 5.1f)
        performances.savePerformanceCreated(run).first()
        performances.savePerformanceCreated(run).first()
        assertEquals(2, performances.getAllPerformances().first().mapNotNull { it.localId }.toSet().size)
    }

    /**
     * A database left at schema version 19 (no temperature-unit column) is brought to 20 when the app's DI opens it:
     * the schema step adds the column, then the data step that follows it resets the unit; other settings stay.
     */
    @Test
    fun aVersion19DatabaseGetsTheTemperatureUnitColumnThenItsReset() {
        val settings = di.instance<ResultSettingsStoreFacade>()
        settings.getSettings().first() // the setters change the stored row, which the first read creates
        settings.setTorqueUnits(1).first()
        settings.setTemperatureUnits(1).first()
        assertEquals(1, settings.getSettings().first().temperatureUnits)
        val file = RuntimeEnvironment.getApplication().getDatabasePath("core.sqldb")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE resultSettingsModel DROP COLUMN temperatureUnits")
            it.version = 19
        }
        val upgraded = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct
            .instance<ResultSettingsStoreFacade>().getSettings().first()
        assertEquals(0, upgraded.temperatureUnits)
        assertEquals(1, upgraded.torqueUnits)
    }
}

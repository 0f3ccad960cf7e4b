/*
 * Robolectric tests that drive the app's login flows through AppDriver, a rule made afresh for
 * each test, against a server rule that is built once and shared by every test in the class. Most
 * tests call app.start(), act on the screen, then call app.start() again to stand for the next
 * launch. They then check whether the fragment tagged "home" or "login" is the one found, so what
 * they verify is the login state that outlives a start.
 */
package pl.zalroto.dynoroad

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import pl.zalroto.dynoroad.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.badoo.reaktive.observable.subscribe
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AndroidAppParameters
import unnamed.SettingsServiceFacade
import unnamed.createAppModule

/** The login jobs, from the app's start against the stand-in server (account test@example.com / password). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest {
    /**
     * JUnit reads rules from getters, so a Kotlin property needs the annotation placed on its
     * getter.
     */
    @get:Rule
    val app = AppDriver()

    companion object {
        // A ClassRule must be a public static member; @JvmStatic gives the companion's property a
        // static getter, and the server it creates lives for the whole class.
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    @Test
    fun logsInToTheDashboardAndStaysLoggedInOnTheNextStart() {
        app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        // The second start checks that the login survived a fresh launch.
        app.start()
        app.fragment("home")
    }

    /**
     * A car kept in the app's older, Realm-based store (a file of schema version 100): the start runs the store's
     * remaining migration steps, which move the car into the database and drop the Realm classes.
     */
    @Test
    fun aCarKeptInAnOlderRealmStoreIsMovedIntoTheDatabaseAtTheStart() {
        // Realm must be initialised before any Realm instance can be opened.
        io.realm.Realm.init(RuntimeEnvironment.getApplication())
        // A DynamicRealm lets the test build the old schema without model classes. The
        // configuration has no name, so it opens Realm's default file at version 100.
        val realm = io.realm.DynamicRealm.getInstance(io.realm.RealmConfiguration.Builder().schemaVersion(100).build())
        // The classes of that version that the later steps export or drop; only the car holds a row.
        listOf("CarModel", "HwModel", "VehicleBrandModel", "PendingMeasurementResultModel", "ValidationRulesModel", "RuleValidatorsModel",
            "VehicleEngineModel", "VehicleModelModel", "MeasurementResultModel", "RawData", "RawDataChunk", "ChartData",
            "ReportSettingsModel", "ResultLineModel", "ProfileSettingsModel", "PerformanceResultModel", "PerformanceResultIntervalModel",
            "PerformanceResultSlopeModel", "PerformanceResultSlopeData", "VehicleEnginesTimestampModel", "VehicleModelsTimestampModel",
            "VehiclesTimestampModel", "LaunchModel").forEach { realm.schema.create(it) }
        // The class was created just above, so get cannot return null here.
        realm.schema.get("CarModel")!!.run {
            addField("brandLogoData", ByteArray::class.java)
            listOf("brandName", "engineName", "modelName", "name", "registrationNumber", "vin").forEach { addField(it, String::class.java) }
            // javaObjectType adds nullable Integer fields; Int::class.java would add required
            // primitive ones, as for the last two fields.
            listOf("gearNo", "localId", "massKg", "remoteId", "transmission", "vehicleBrandId", "wheelAspectRatio", "wheelWidthMm").forEach { addField(it, Int::class.javaObjectType) }
            listOf("gearRatio", "wheelDiameterM", "wheelRimDiameterInches").forEach { addField(it, Float::class.javaObjectType) }
            addField("lastMeasurementUpdatedTimestampS", Long::class.java)
            addField("syncStatus", Int::class.java)
        }
        realm.createObject("CarModel").run {
            setString("name", "Car of the older version"); setInt("localId", -1); setInt("massKg", 1250); setInt("gearNo", 4); setFloat("gearRatio", 5.2f)
            setInt("transmission", 1); setInt("wheelWidthMm", 205); setInt("wheelAspectRatio", 55); setFloat("wheelRimDiameterInches", 16f); setInt("syncStatus", 0)
        }
        app.start()
        // Flag 0 is OPEN_READWRITE, and use closes the database and the cursor again.
        // List(c.count) advances the cursor once per row before reading it.
        val cars = android.database.sqlite.SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("core.sqldb").path, null, 0).use { db ->
            db.rawQuery("SELECT name, localId, massKg, gearRatio, syncStatus FROM carModel", null).use { c -> List(c.count) { c.moveToNext(); listOf(c.getString(0), c.getInt(1), c.getInt(2), c.getFloat(3), c.getInt(4)) } }
        }
        // The row must carry exactly the values set above, so the migration copied each field
        // unchanged.
        assertEquals(listOf(listOf("Car of the older version", -1, 1250, 5.2f, 0)), cars)
        // The filter keeps the classes that still exist in the schema, so an empty list means both
        // were dropped.
        assertEquals(listOf<String>(), realm.schema.let { schema -> listOf("CarModel", "LaunchModel").filter { schema.get(it) != null } })
    }

    @Test
    fun wrongPasswordShowsTheWrongCredentialsMessage() {
        app.start()
        val login = app.logIn("test@example.com", "wrong")
        val passwordLayout = login.requireView().findViewById<TextInputLayout>(R.id.item_first)!!
        // The await keeps polling until the layout has an error, because the server's reply
        // arrives asynchronously.
        app.await { passwordLayout.error?.toString() }
        assertEquals(login.getString(R.string.wayColor), passwordLayout.error.toString())
        // No "home" fragment means the failed login never reached the dashboard.
        assertEquals(null, app.shown!!.let { (it as HomeActivity).supportFragmentManager.findFragmentByTag("home") })
    }

    @Test
    fun skipsTheLoginThenLogsInFromTheDrawerLoginCard() {
        val home = app.start()
        // On the login screen this click skips the login.
        app.fragment("login").requireView().findViewById<View>(R.id.detail_text_third)!!.performClick()
        app.fragment("home")
        // The drawer's login card (no profile yet) opens the login dialog.
        app.await { home.findViewById<View>(R.id.drawer_slider)!!.findViewById<View>(R.id.content)?.takeIf { it.hasOnClickListeners() } }.performClick()
        // isResumed makes sure the dialog is up before its views are read.
        val dialog = app.await { home.supportFragmentManager.findFragmentByTag("login_dialog_tag")?.takeIf { it.isResumed } } as DialogFragment
        // A dialog's views live in its own window, not in the activity's view tree.
        val form = dialog.dialog!!.window!!.decorView
        form.findViewById<View>(R.id.item_3)!!.findViewById<EditText>(R.id.edit_text)!!.setText("test@example.com")
        form.findViewById<View>(R.id.item_2)!!.findViewById<EditText>(R.id.edit_text)!!.setText("password")
        app.await { form.findViewById<View>(R.id.label_15)!!.takeIf { it.hasOnClickListeners() } }.performClick()
        // The dialog removes itself once the login succeeds.
        app.await { dialog.takeIf { !it.isAdded } }
        app.start()
        app.fragment("home")
    }

    @Test
    fun withAutoLoginOffTheNextStartClearsTheLoginAndShowsTheLoginScreen() {
        // This account's server settings turn auto-login off.
        app.start()
        app.logIn("second@example.com", "password2")
        app.fragment("home")
        app.start()
        // Because auto-login is off, the stored login is cleared and the login screen shows again.
        app.fragment("login")
    }

    @Test
    fun forgotPasswordOpensItsPageAndSignUpStaysHiddenInThisConfiguration() {
        app.start()
        val login = app.fragment("login")
        login.requireView().findViewById<View>(R.id.detail_text_first)!!.performClick()
        // The shadow records the intent the click started and hands back the next one.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://account.example/passwords/new", opened.dataString)
        // GONE, rather than INVISIBLE, also takes the view out of the layout.
        assertEquals(View.GONE, login.requireView().findViewById<View>(R.id.icon_section)!!.visibility)
    }

    @Test
    fun anExpiredSessionLogsInAgainOnceWithTheStoredCredentials() {
        app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        // From here on, the server rejects the tokens the app holds.
        server.running.expireTokens()
        // A separate app module built on the same Application calls the service outside the UI.
        val settings = createAppModule(AndroidAppParameters(RuntimeEnvironment.getApplication())).direct.instance<SettingsServiceFacade>()
        var fetched: Optional<out SettingsResponseModel>? = null
        // onNext fills fetched asynchronously, and the await below polls it until it is set.
        settings.getSettings().subscribe(onNext = { fetched = it })
        // Getting the company name from the settings shows the request succeeded after the app
        // logged in again.
        assertEquals("Test Garage", app.await { fetched }.get().chartCompanyName)
    }

    @Test
    fun logsOutFromTheSettingsAndTheNextStartShowsTheLoginScreen() {
        val home = app.start()
        app.logIn("test@example.com", "password")
        app.fragment("home")
        app.clickDrawerItem(R.string.drawer_settings)
        val logout = app.fragment("settings").requireView().findViewById<View>(R.id.detailSection)!!
        logout.findViewById<View>(R.id.right_panel)!!.performClick()
        // The panel going GONE marks the end of the logout.
        app.await { app.fragment("settings").requireView().findViewById<View>(R.id.panelFourteen)!!.takeIf { it.visibility == View.GONE } }
        app.start()
        // After the logout, the next start shows the login screen.
        app.fragment("login")
    }
}

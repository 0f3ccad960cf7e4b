package pl.zalroto.dynoroad

import androidx.fragment.app.DialogFragment
import com.squareup.moshi.Moshi
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.zalroto.dynoroad.rest.model.ValidateResponseBodyModel
import stubs.server.StubServer
import unnamed.AppVersionStatus
import unnamed.Version

/** The app-version check on every activity, against a stand-in server whose minimum version is above the app's. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VersionCheckTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule {
            File("target/version-check-data").apply {
                deleteRecursively()
                StubServer.defaultDataDir().copyRecursively(this)
                File(this, "app_versions.json").writeText(
                    """{"android": {"api_version": "1", "latest_version": "rcaprod/2.0.1-3000", "minimum_version": "2.0.0"}}""")
            }
        }
    }

    @Test
    fun deprecatedVersionShowsTheForcedUpdateDialogWhoseLaterClosesTheApp() {
        val home = app.start()
        val dialog = app.await { home.supportFragmentManager.findFragmentByTag("app_update_available_dialog_tag")?.takeIf { it.isResumed } } as DialogFragment
        assertTrue(app.visibleTexts(dialog.requireDialog().window!!.decorView).any { "2.0.1" in it })
        dialog.requireDialog().findViewById<android.view.View>(R.id.title_view)!!.performClick()
        app.await { home.takeIf { it.isFinishing } }
    }
}

/** The rules the version check rests on: the server's statuses, and the latest version read from its label. */
class VersionCheckRulesTest {
    private val adapter = Moshi.Builder().build().adapter(ValidateResponseBodyModel::class.java)

    @Test
    fun statusesAndLatestVersion() {
        val outOfDate = adapter.fromJson("""{"api_version": "1", "latest_os_version": "rcaprod/1.13.3-2724", "status": "out-of-date"}""")!!
        assertEquals(AppVersionStatus.outOfDate, outOfDate.status)
        assertFalse(outOfDate.status.isAppUpdateRequired())
        assertFalse(AppVersionStatus.upToDate.isAppUpdateRequired())
        assertTrue(AppVersionStatus.deprecated.isAppUpdateRequired())
        assertEquals(Version(1, 13, 3), outOfDate.parseLatestAppVersion().get())
        // A bare version, with nothing around it, is not read: no dialog is shown for it.
        assertFalse(outOfDate.copy(latestAppVersion = "1.13.3").parseLatestAppVersion().isPresent)
    }
}

package pl.zalroto.dynoroad

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import pl.zalroto.dynoroad.home.HomeActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/** The login jobs, from the app's start against the stand-in server (account test@example.com / password). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest {
    private val app = AppDriver()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = AppDriver.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun Fragment.field(include: Int): EditText =
        requireView().findViewById<View>(include)!!.findViewById(R.id.edit_text)!!

    private fun logIn(email: String, password: String): Fragment {
        val login = app.fragment("login")
        login.field(R.id.item_second).setText(email)
        login.field(R.id.item_first).setText(password)
        // The login card's text takes clicks once both fields hold something.
        val card = login.requireView().findViewById<View>(R.id.status_section)!!.findViewById<View>(R.id.text)!!
        app.await { card.takeIf { it.hasOnClickListeners() } }.performClick()
        return login
    }

    @Test
    fun logsInToTheDashboardAndStaysLoggedInOnTheNextStart() {
        app.start()
        logIn("test@example.com", "password")
        app.fragment("home")
        app.start()
        app.fragment("home")
    }

    @Test
    fun wrongPasswordShowsTheWrongCredentialsMessage() {
        app.start()
        val login = logIn("test@example.com", "wrong")
        val passwordLayout = login.requireView().findViewById<TextInputLayout>(R.id.item_first)!!
        app.await { passwordLayout.error?.toString() }
        assertEquals(login.getString(R.string.wayColor), passwordLayout.error.toString())
        assertEquals(null, app.shown!!.let { (it as HomeActivity).supportFragmentManager.findFragmentByTag("home") })
    }
}

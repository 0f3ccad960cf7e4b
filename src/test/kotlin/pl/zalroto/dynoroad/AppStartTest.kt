package pl.zalroto.dynoroad

import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does (App, then the launcher activity SplashActivity, which hands on to HomeActivity
 * and its intro screen) against the stand-in server, follows it to the first screen that waits for the user (the
 * login screen, on a fresh start), and writes what the screen shows under target/screen/: the visible texts
 * (screen.txt) and a picture (screen.png). The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    @Test
    fun launcherStartsTheLoginScreen() {
        app.start()
        app.fragment("login")
        app.dump()
    }
}

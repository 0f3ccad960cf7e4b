package pl.zalroto.dynoroad

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.splash.SplashActivity
import stubs.server.StubServer

/**
 * Starts the app as Android does (App, then the launcher activity SplashActivity, which hands on to HomeActivity
 * and its intro screen) against the stand-in server, and writes what the screen shows under target/screen/: the
 * visible texts (screen.txt) and a picture (screen.png). The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(port = 0)
        System.setProperty("dynoroad.api.base_url", server.baseUrl)
        System.setProperty("dynoroad.weather.base_url", server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun launcherStartsHomeWithTheIntro() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent = awaitNotNull { shadowOf(splash).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        awaitNotNull { home.supportFragmentManager.findFragmentByTag("home_intro") }
        dump(home, visibleTexts(home))
    }

    private fun <T> awaitNotNull(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return get().also { assertNotNull(it) }!!
    }

    private fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun dump(activity: Activity, texts: List<String>) {
        val dir = File("target/screen").apply { mkdirs() }
        File(dir, "screen.txt").writeText(texts.joinToString("\n"))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

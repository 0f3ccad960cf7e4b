package pl.zalroto.dynoroad

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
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
 * and its intro screen) against the stand-in server, follows it to the first screen that waits for the user (the
 * login screen, on a fresh start), and writes what the screen shows under target/screen/: the visible texts
 * (screen.txt) and a picture (screen.png). The README's start command runs this test alone.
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
    fun launcherStartsTheLoginScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent = awaitNotNull { shadowOf(splash).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get().also { shown = it }
        awaitNotNull { home.supportFragmentManager.findFragmentByTag("home_intro") }
        // The intro video (when the opening animation is on) ends as if played; the login screen follows.
        awaitNotNull {
            home.findViewById<VideoView>(R.id.video_view)?.let { shadowOf(it).onCompletionListener?.onCompletion(MediaPlayer()) }
            home.supportFragmentManager.findFragmentByTag("login")
        }
        dump(home, visibleTexts(home))
    }

    private var shown: Activity? = null
    private val frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    private fun <T> awaitNotNull(get: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            shown?.window?.decorView?.draw(Canvas(frame)) // a frame drawn, as the display would: animations advance on draw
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

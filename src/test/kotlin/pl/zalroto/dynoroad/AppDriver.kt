package pl.zalroto.dynoroad

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.createComputationScheduler
import com.badoo.reaktive.scheduler.createIoScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.splash.SplashActivity
import stubs.device.StubBleLink
import stubs.device.StubDevice
import stubs.server.StubServer
import unnamed.ImageTextItemBinding
import unnamed.ScrollPanelBinding

/**
 * Drives the app as Android and its user would, for the job tests: starts the app from its launcher activity
 * against the stand-in server, lets the emulated clock run (a frame drawn every 50 ms, as a display would, so
 * that the screens' animations run), and reads what the screen shows.
 */
class AppDriver : ExternalResource() {
    var shown: Activity? = null
    private var started = listOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    init {
        ShadowLog.stream = java.io.PrintStream(File("target/app-log.txt").apply { parentFile.mkdirs() }.outputStream(), true)
    }

    /** SplashActivity, then the HomeActivity it starts, past the intro (its video ends as if played). */
    fun start(): HomeActivity {
        // Starting the app again: the screens of the earlier start are closed, as the user's back presses close them.
        started.forEach { it.close() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { started = listOf(it) }.get()
        val next: Intent = await { shadowOf(splash).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().also { started += it }.get().also { shown = it }
        await { home.supportFragmentManager.findFragmentByTag("home_intro") }
        await {
            home.findViewById<VideoView>(R.id.video_view)?.let { shadowOf(it).onCompletionListener?.onCompletion(MediaPlayer()) }
            home.supportFragmentManager.findFragmentByTag("login") ?: home.supportFragmentManager.findFragmentByTag("home")
        }
        return home
    }

    /** Types the e-mail and password into the login screen and taps its login card. */
    fun logIn(email: String, password: String): Fragment {
        val login = fragment("login")
        fun field(include: Int) = login.requireView().findViewById<View>(include)!!.findViewById<EditText>(R.id.edit_text)!!
        field(R.id.item_second).setText(email)
        field(R.id.item_first).setText(password)
        // The login card's text takes clicks once both fields hold something.
        val card = login.requireView().findViewById<View>(R.id.status_section)!!.findViewById<View>(R.id.text)!!
        await { card.takeIf { it.hasOnClickListeners() } }.performClick()
        return login
    }

    /** The phone's network on or off, as Android reports it to the app (its connectivity broadcast). */
    fun online(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val state = if (on) android.net.NetworkInfo.State.CONNECTED else android.net.NetworkInfo.State.DISCONNECTED
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(if (on) android.net.NetworkInfo.DetailedState.CONNECTED
            else android.net.NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))
        deliverConnectivity()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun fragment(tag: String): Fragment = await { (shown as HomeActivity).supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } }

    /**
     * Android hands a receiver that registers for the connectivity action the system's sticky broadcast, after the
     * registration; Robolectric would hand it inside registerReceiver, which the app's monitor does not expect. So
     * the broadcast is sent as the system would, to the receivers registered at each step.
     */
    private fun deliverConnectivity() {
        val application = RuntimeEnvironment.getApplication()
        if (shadowOf(application).registeredReceivers.any { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) }) {
            application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * After a test, lets the app's background work (its database and network threads outlive the test) hand its
     * last results to this test's main thread, so that none of it runs into the next test's app.
     */
    override fun after() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
        }
        // A device's process ends with the app; the test JVM's logging forest and schedulers outlive each test's App.
        // Each App plants its own tree, and the app's periodic work on the schedulers (the device authorization's
        // status poll every 10 s) would go on reaching the next tests' device (it has the same address).
        timber.log.Timber.uprootAll()
        computationScheduler.destroy()
        ioScheduler.destroy()
        overrideSchedulers(computation = ::createComputationScheduler, io = ::createIoScheduler)
        io.reactivex.rxjava3.schedulers.Schedulers.shutdown()
        io.reactivex.rxjava3.schedulers.Schedulers.start()
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
        // A test may have paused the choreographer (an endless spinner); Robolectric keeps that for the next tests.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }

    /**
     * Logs in as LoginJobsTest does (the account's settings choose Bluetooth LE), then starts the app again, which
     * reads the stored settings, and returns the home dashboard.
     */
    fun loggedInHome(): Fragment {
        start()
        logIn("test@example.com", "password")
        fragment("home")
        start()
        return fragment("home")
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The user taps the device panel, the system grants what the app asks, and the user picks the stand-in device. */
    fun connect(home: Fragment, device: StubDevice) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
        )
        StubBleLink(device).install()
        ScrollPanelBinding.bind(home.requireView()).menuPanel.bottomBar.performClick()
        val dialog = await { home.childFragmentManager.fragments.filterIsInstance<SelectBondedDeviceDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val list = views(dialog.requireDialog().window!!.decorView).filterIsInstance<RecyclerView>().first()
        val item = await { list.takeIf { it.childCount > 0 }?.getChildAt(0) }
        ImageTextItemBinding.bind(item).overlayView.performClick()
    }

    /** Opens the drawer and clicks its item that shows the given text, once the item is enabled (no overlay over it). */
    fun clickDrawerItem(text: Int) {
        val slider = shown!!.findViewById<ViewGroup>(R.id.drawer_slider)!!
        (slider.parent as DrawerLayout).openDrawer(slider, false)
        val list = slider.getChildAt(0) as ViewGroup
        val label = shown!!.getString(text)
        await { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { label in visibleTexts(it) && it.findViewById<View>(R.id.click_overlay)?.visibility != View.VISIBLE } }.performClick()
    }

    /** Waits for [get] for 300 steps of 50 emulated ms, and at least 20 s of real time (a slow machine's threads). */
    fun <T> await(get: () -> T?): T {
        var steps = 0
        val end = System.currentTimeMillis() + 20_000
        return waitWhile({ steps++ < 300 || System.currentTimeMillis() < end }, get)
    }

    /**
     * As await, but for up to [seconds] of real time: for work on the app's real-time schedulers (the device
     * authorization polls every 10 s). The emulated clock keeps pace with the real one, so that a slow machine's
     * steps do not stretch the emulated seconds (a calibration's countdown) over minutes.
     */
    fun <T> awaitFor(seconds: Long, get: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        var last = System.currentTimeMillis()
        return waitWhile({ System.currentTimeMillis() < end }, get) {
            val now = System.currentTimeMillis()
            maxOf(50L, now - last).also { last = now }
        }
    }

    private fun <T> waitWhile(more: () -> Boolean, get: () -> T?, stepMs: () -> Long = { 50L }): T {
        while (more()) {
            deliverConnectivity()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs()))
            // The whole window, as a display draws it (recorded, not rasterized): a view outside the frame is not drawn,
            // and what runs in its drawing (a MotionLayout's transition) would not run.
            shown?.window?.decorView?.let { it.draw(android.graphics.Picture().beginRecording(it.width, it.height)) }
            get()?.let { return it }
            Thread.sleep(20)
        }
        return get().also { assertNotNull("not seen; the screen shows ${runCatching { screenTexts() }.getOrNull()}", it) }!!
    }

    /** The texts of the shown activity and of its dialogs, for a failed wait's message. */
    private fun screenTexts(): List<String> {
        fun dialogs(fm: androidx.fragment.app.FragmentManager): List<View> = fm.fragments.flatMap { f ->
            listOfNotNull((f as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView) + (if (f.isAdded) dialogs(f.childFragmentManager) else emptyList())
        }
        return visibleTexts() + dialogs((shown as androidx.fragment.app.FragmentActivity).supportFragmentManager).flatMap { visibleTexts(it) }
    }

    fun visibleTexts(root: View = shown!!.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Writes the visible texts (screen.txt) and a picture (screen.png) of the activity under target/screen/. */
    fun dump(activity: Activity = shown!!) {
        val dir = File("target/screen").apply { mkdirs() }
        File(dir, "screen.txt").writeText(visibleTexts(activity.window.decorView).joinToString("\n"))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Starts the stand-in server and points the app's configuration at it, for a test class (`@ClassRule`): the app
     * reads the setting when Robolectric creates it, before each test.
     */
    class ServerRule(private val dataDir: () -> File = { StubServer.defaultDataDir() }) : ExternalResource() {
        lateinit var running: StubServer

        override fun before() {
            running = StubServer.start(port = 0, dataDir = dataDir(), log = true)
            System.setProperty("dynoroad.api.base_url", running.baseUrl)
            System.setProperty("dynoroad.weather.base_url", running.baseUrl)
        }

        override fun after() = running.stop()
    }
}

package pl.zalroto.dynoroad

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment
import pl.zalroto.dynoroad.home.HomeActivity
import stubs.device.StubBleLink
import stubs.device.StubDevice
import stubs.device.StubSppLink
import stubs.playservices.ShadowLocationServices
import unnamed.ImageTextItemBinding
import unnamed.ProgressMotionBinding
import unnamed.ScrollPanelBinding

/**
 * A person's ways in, by touch, from the app's start on a phone of 360 by 740 dp: the login screen, its skip link,
 * the drawer's login card and dialog, the dashboard's menu, the garage with its sync and a car's results, the settings,
 * the profile, and the device picker to the connected dashboard. On each screen every control that shows has a size,
 * lies on the screen (or in a view that scrolls it there), and is what a touch on its middle reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = [ShadowLocationServices::class])
class ScreenWalkTest {
    @get:Rule
    val app = AppDriver()

    companion object {
        @get:ClassRule @JvmStatic
        val server = AppDriver.ServerRule()
    }

    private val home get() = app.shown as HomeActivity

    private fun ancestors(v: View) = generateSequence(v.parent as? View) { it.parent as? View }

    private fun describe(v: View): String {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        return "${v.javaClass.simpleName}#$id \"${(v as? android.widget.TextView)?.text ?: ""}\" at ${at[0]},${at[1]} ${v.width}x${v.height}"
    }

    /** Whether the view takes touches: clicks, or a touch listener of its own (a swipe row's). */
    private fun takesTouches(v: View) = v.isClickable || v.hasOnClickListeners() ||
        org.robolectric.util.ReflectionHelpers.getField<Any?>(v, "mListenerInfo")?.let { org.robolectric.util.ReflectionHelpers.getField<Any?>(it, "mOnTouchListener") } != null

    /** The view that takes a touch at the window point: the topmost shown view there that takes touches. */
    private fun reached(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (!v.isShown || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) reached(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf(::takesTouches)
    }

    /** The list row the view lies in: a row's swipe layers (edit, delete) lie under its card till a swipe moves it. */
    private fun row(v: View): View? = (sequenceOf(v) + ancestors(v)).firstOrNull { it.parent is RecyclerView }

    /** Why a touch does not reach the control, or null when it does. */
    private fun fault(control: View, root: View): String? {
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val scrolls = ancestors(control).any { it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView }
        return when {
            control.width == 0 || control.height == 0 -> "0 px"
            !scrolls && (at[0] < 0 || at[1] < 0 || at[0] + control.width > root.width || at[1] + control.height > root.height) -> "off the screen"
            else -> reached(root, at[0] + control.width / 2, at[1] + control.height / 2)
                ?.takeUnless { it == control || control in ancestors(it) || (row(it) != null && row(it) == row(control)) }?.let { "covered by ${describe(it)}" }
        }
    }

    /** Each control that shows in the window (or in the open drawer) is reached by a touch. */
    private fun checkScreen(name: String, root: View = home.window.decorView) {
        settle()
        val faults = app.views(root).filter { it.isShown && takesTouches(it) && it !is EditText && it !is DrawerLayout }
            .mapNotNull { c -> fault(c, root)?.let { "${describe(c)}: $it" } }
        assertTrue("$name: $faults", faults.isEmpty())
    }

    private fun tap(v: View) {
        val root = v.rootView
        fault(v, root)?.let { throw AssertionError("${describe(v)}: $it") }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Lets a second of the emulated clock pass (the drawer's and the screens' animations). */
    private fun settle() {
        var frames = 0
        app.await { (frames++ > 20).takeIf { it } }
    }

    private fun topTag() = home.supportFragmentManager.findFragmentById(R.id.fragment)?.takeIf { it.isResumed }?.tag

    private fun drawer(): ViewGroup = home.findViewById(R.id.drawer_slider)!!

    /** Taps the screen's menu icon (the touch area over it) and checks the drawer, once open. */
    private fun openDrawer() {
        tap(home.findViewById<View>(R.id.fragment)!!.findViewById<View>(R.id.image_view_2)!!.let { (it.parent as ViewGroup).findViewById(R.id.view)!! })
        app.await { drawer().takeIf { (it.parent as DrawerLayout).isDrawerOpen(it) } }
        checkScreen("drawer", drawer())
    }

    /** Opens the drawer and taps its row that shows the text. */
    private fun drawerItem(text: Int, tag: String) {
        openDrawer()
        val list = drawer().getChildAt(0) as ViewGroup
        tap(app.await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { home.getString(text) in app.visibleTexts(it) } })
        app.await { topTag().takeIf { it == tag } }
        checkScreen(tag)
    }

    /** The account's car with a run on the server, as another phone of the user would have saved them. */
    private fun carWithARun() {
        fun post(path: String, body: String, token: String?): String {
            val c = URL(server.running.baseUrl + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.setRequestProperty("Content-Type", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
            return c.inputStream.readBytes().decodeToString()
        }
        fun value(json: String, key: String) = Regex("\"$key\"\\s*:\\s*\"?([^\",}]+)").find(json)!!.groupValues[1]
        val token = value(post("api/login", """{"username":"test@example.com","password":"password"}""", null), "token")
        val car = value(post("api/cars", """{"name":"Golf","brand":"Audi","gear":4,"gear_ratio":1.2,"mass":1400,"rim_diameter":17,"tire_ar":45,"tire_width":225,"trans":1}""", token), "id")
        post("api/measurements", """{"car_id":$car,"name":"first run","data":"AAAA","vmax":120,"normalization":"NONE","rim_diameter":17,"sn":"A1B2C3","e_t":20,"tire_ar":45,"tire_width":225,"trans":1,"p":150.5,"pr":5200,"t":300,"tr":3500}""", token)
    }

    @Test
    fun eachWayInFromTheStartIsReachedByTouch() {
        carWithARun()
        app.start()
        val login = app.fragment("login")
        checkScreen("login")
        tap(login.requireView().findViewById(R.id.detail_text_third)!!)
        app.fragment("home")
        checkScreen("home, logged out")
        // The drawer's login card opens the login dialog.
        openDrawer()
        tap(app.await { drawer().findViewById<View>(R.id.content)?.takeIf { it.hasOnClickListeners() } })
        val dialog = app.await { home.supportFragmentManager.findFragmentByTag("login_dialog_tag")?.takeIf { it.isResumed } } as DialogFragment
        val form = dialog.requireDialog().window!!.decorView
        checkScreen("login dialog", form)
        form.findViewById<View>(R.id.item_3)!!.findViewById<EditText>(R.id.edit_text)!!.setText("test@example.com")
        form.findViewById<View>(R.id.item_2)!!.findViewById<EditText>(R.id.edit_text)!!.setText("password")
        tap(app.await { form.findViewById<View>(R.id.label_15)!!.takeIf { it.hasOnClickListeners() } })
        app.await { dialog.takeIf { !it.isAdded } }
        // The garage, synchronized from its footer, and the car's results.
        drawerItem(R.string.analysis, "analysis_start")
        val garage = ProgressMotionBinding.bind(app.fragment("analysis_start").requireView())
        tap(garage.footerPanel.root)
        app.await { garage.itemList.takeIf { it.childCount > 0 } }
        // A tap that a refresh of the list took is made again, as a user would.
        var step = 0
        app.await { topTag().takeIf { it == "analysis_results" }
            ?: null.also { if (step++ % 20 == 0) tap(garage.itemList.getChildAt(0).findViewById(R.id.vSelectable)!!) } }
        checkScreen("a car's results")
        drawerItem(R.string.drawer_settings, "settings")
        drawerItem(R.string.main, "home")
        // The profile, from the drawer's header.
        openDrawer()
        tap(app.await { drawer().findViewById<View>(R.id.shapeView)?.takeIf { it.isShown } })
        app.await { topTag().takeIf { it == "settings_profile" } }
        checkScreen("profile")
        // The device panel, the picker, and the dashboard of the connected device.
        drawerItem(R.string.main, "home")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val device = StubDevice(clock = { SystemClock.uptimeMillis() })
        StubBleLink(device).install()
        StubSppLink(device).install()
        val dashboard = app.fragment("home")
        tap(ScrollPanelBinding.bind(dashboard.requireView()).menuPanel.bottomBar)
        val picker = app.await { dashboard.childFragmentManager.fragments.filterIsInstance<SelectBondedDeviceDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val window = picker.requireDialog().window!!.decorView
        val list = app.views(window).filterIsInstance<RecyclerView>().first()
        val item = app.await { list.takeIf { it.childCount > 0 }?.getChildAt(0) }
        checkScreen("device picker", window)
        tap(ImageTextItemBinding.bind(item).overlayView)
        app.awaitFor(60) { dashboard.requireView().findViewById<View>(R.id.view_3)?.takeIf { it.isShown } }
        checkScreen("dashboard, connected")
    }
}

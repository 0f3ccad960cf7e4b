/*
 * Drives the Bluetooth command executor against a stub device reached through a stub serial link,
 * on Robolectric. One status command is sent and the test blocks on a latch until either callback
 * runs. It then checks the firmware version and the order of the device's received lines, waits
 * for the first socket to close, and sends a second status command that must also get a reply.
 */
package unnamed

import android.Manifest
import android.app.Application
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.createSingleScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.MainThreadPreconditions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.StubDevice
import stubs.device.StubSppLink
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The serial-port executor (the one the esp32 module binds as "spp") reads version and status from the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConnectionTest {

    @Test
    fun executorReadsVersionThenStatusOverOneConnection() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = StubDevice()
        // use closes the link when the block ends, even when an assertion throws.
        StubSppLink(device).use { link ->
            link.install()
            val logger = object : Logger {
                override fun logDebug(tag: String, message: String) {}
                override fun logInfo(tag: String, message: String) {}
            }
            // Real Reaktive schedulers run the callbacks on other threads, so the test has to wait
            // on latches.
            val schedulers = AppSchedulers(createSingleScheduler(), computationScheduler, ioScheduler, createSingleScheduler(), mainScheduler)
            val executor = BtCommandExecutor(CommandFactory(DriveTypeTranslator()), app, logger, MainThreadPreconditions(), schedulers)

            // Either callback counts this down, so the await below ends on success and on failure
            // alike.
            val done = CountDownLatch(1)
            // These are written on the callback thread and read only after the latch await
            // returns, which makes the writes visible here.
            var status: Status? = null
            var version: Version? = null
            var failure: String? = null
            var socket: android.bluetooth.BluetoothSocket? = null
            executor.execute(device.address, CommandFactory(DriveTypeTranslator()).status(), { result, firmware, _ ->
                status = result
                version = firmware
                // Keeps the socket that Robolectric's ShadowBluetoothDevice holds in its static
                // field at reply time, so the polling below can tell whether that same socket is
                // still held.
                socket = org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowBluetoothDevice::class.java, "bluetoothSocket")
                done.countDown()
            }, { error -> failure = error; done.countDown() }, "status", null)

            // A false result means neither callback ran within ten seconds.
            assertTrue("no reply from the device", done.await(10, TimeUnit.SECONDS))
            assertEquals(null, failure)
            assertTrue(version != null)
            // the device starts unauthorized: no licence expiry in its status
            assertEquals(false, status!!.isAuthorized)
            assertTrue(device.receivedLines.first().startsWith("version"))
            // With the queue empty the executor lets the link go: the app closes its socket (the stand-in link then
            // drops it), and the next command opens a new one.
            fun held() = org.robolectric.util.ReflectionHelpers.getStaticField<android.bluetooth.BluetoothSocket?>(org.robolectric.shadows.ShadowBluetoothDevice::class.java, "bluetoothSocket") === socket
            // Polls every 10 ms, for at most 5000 ms, until the kept socket is disconnected and
            // the shadow no longer holds it.
            val deadline = System.currentTimeMillis() + 5000
            while ((socket?.isConnected == true || held()) && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertEquals(false, socket!!.isConnected)
            val again = CountDownLatch(1)
            // Sent from the executor's own thread, like its callbacks.
            SchedulerHelper.post(schedulers.ui) {
                // The failure variable is reused, so an error on the second connection fails the
                // assertion below.
                executor.execute(device.address, CommandFactory(DriveTypeTranslator()).status(), { _, _, _ -> again.countDown() }, { error -> failure = error; again.countDown() }, "status", null)
            }
            assertTrue("no reply on a new connection", again.await(10, TimeUnit.SECONDS))
            assertEquals(null, failure)
        }
    }
}

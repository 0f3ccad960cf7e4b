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
        StubSppLink(device).use { link ->
            link.install()
            val logger = object : Logger {
                override fun logDebug(tag: String, message: String) {}
                override fun logInfo(tag: String, message: String) {}
            }
            val schedulers = AppSchedulers(createSingleScheduler(), computationScheduler, ioScheduler, createSingleScheduler(), mainScheduler)
            val executor = BtCommandExecutor(CommandFactory(DriveTypeTranslator()), app, logger, MainThreadPreconditions(), schedulers)

            val done = CountDownLatch(1)
            var status: Status? = null
            var version: Version? = null
            var failure: String? = null
            executor.execute(device.address, CommandFactory(DriveTypeTranslator()).status(), { result, firmware, _ ->
                status = result
                version = firmware
                done.countDown()
            }, { error -> failure = error; done.countDown() }, "status", null)

            assertTrue("no reply from the device", done.await(10, TimeUnit.SECONDS))
            assertEquals(null, failure)
            assertTrue(version != null)
            // the device starts unauthorized: no licence expiry in its status
            assertEquals(false, status!!.isAuthorized)
            assertTrue(device.receivedLines.first().startsWith("version"))
        }
    }
}

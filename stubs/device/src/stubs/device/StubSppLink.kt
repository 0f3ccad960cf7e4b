// Stand-in for: the classic-Bluetooth (RFCOMM / serial port profile) side of the measuring device –
// a bonded device whose RFCOMM socket carries the text protocol. Reached through Robolectric's
// ShadowBluetoothAdapter (bonded devices), ShadowBluetoothDevice (createRfcommSocketToServiceRecord
// hands out one shadow socket) and ShadowBluetoothSocket (its piped streams: what the app writes
// arrives in getOutputStreamSink(), what we write to getInputStreamFeeder() is what the app reads).
// A daemon thread pumps lines between that socket and StubDevice.handleLine.
package stubs.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.IOException

class StubSppLink(val device: StubDevice) : AutoCloseable {
    @Volatile private var running = false
    private var thread: Thread? = null
    lateinit var bluetoothDevice: BluetoothDevice
        private set

    /**
     * Adds the device to the adapter's bonded devices and starts the pump. Call in the test on
     * the main thread; the app also needs the BLUETOOTH_CONNECT permission granted (API 31+).
     */
    fun install(): BluetoothDevice {
        @Suppress("DEPRECATION")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val shadowAdapter = shadowOf(adapter)
        shadowAdapter.setEnabled(true)
        val dev = adapter.getRemoteDevice(device.address)
        shadowOf(dev).setName(device.name)
        shadowOf(dev).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
        shadowOf(dev).setBondState(BluetoothDevice.BOND_BONDED)
        shadowAdapter.setBondedDevices(adapter.bondedDevices.orEmpty() + dev)
        bluetoothDevice = dev
        running = true
        thread = Thread(::pump, "StubSppLink-${device.address}").apply { isDaemon = true; start() }
        return dev
    }

    override fun close() {
        running = false
        thread?.interrupt()
    }

    /** The socket ShadowBluetoothDevice hands to the app (one at a time, created on demand). */
    private fun currentSocket(): BluetoothSocket? =
        ReflectionHelpers.getStaticField<BluetoothSocket?>(ShadowBluetoothDevice::class.java, "bluetoothSocket")

    private fun pump() {
        var socket: BluetoothSocket? = null
        var wasConnected = false
        val pending = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (running) {
            try {
                val current = currentSocket()
                if (current !== socket) {
                    socket = current
                    wasConnected = false
                    pending.reset()
                }
                if (socket == null) { Thread.sleep(2); continue }
                val shadow = shadowOf(socket)
                val connected = socket.isConnected
                if (connected) wasConnected = true
                if (wasConnected && !connected) {
                    // The app closed the link. A closed shadow socket cannot connect again, so
                    // let the next createRfcommSocketToServiceRecord make a fresh one.
                    ReflectionHelpers.setStaticField(ShadowBluetoothDevice::class.java, "bluetoothSocket", null)
                    continue
                }
                // available() never blocks and, unlike read(), does not fail when the app's
                // writing thread has ended.
                val sink = shadow.outputStreamSink
                val n = sink.available()
                if (n <= 0) { Thread.sleep(2); continue }
                val read = sink.read(buffer, 0, minOf(n, buffer.size))
                if (read <= 0) continue
                pending.write(buffer, 0, read)
                var text = pending.toString(Charsets.UTF_8.name())
                while ('\n' in text) {
                    val line = text.substringBefore('\n')
                    text = text.substringAfter('\n')
                    val feeder = shadow.inputStreamFeeder
                    for (reply in device.handleLine(line)) {
                        feeder.write(reply.toByteArray(Charsets.UTF_8))
                    }
                    feeder.flush()
                }
                pending.reset()
                pending.write(text.toByteArray(Charsets.UTF_8))
            } catch (e: InterruptedException) {
                return
            } catch (e: IOException) {
                // The app's reading thread went away (pipe broken); drop this exchange.
                pending.reset()
                runCatching { Thread.sleep(2) }
            }
        }
    }
}

// Stand-in for: the BLE side of the measuring device – its advertisement and its GATT server
// (service ABF0, write characteristic ABF1 with write-without-response, notify characteristic ABF2
// with a CCCD), reached through Robolectric's ShadowBluetoothAdapter / ShadowBluetoothDevice /
// ShadowBluetoothGatt / ShadowBluetoothLeScanner. Text written to ABF1 is collected up to `\n`,
// handed to StubDevice.handleLine, and each reply goes back as ABF2 notifications of at most
// MTU-3 bytes (the reply ends in `\n`, which is how the app knows it is complete).
package stubs.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.UUID

class StubBleLink(val device: StubDevice) {
    /** Delay before each reply is notified (the real module answers within a few ms). */
    @Volatile var replyDelayMs: Long = 5

    private val handler = Handler(Looper.getMainLooper())
    lateinit var bluetoothDevice: BluetoothDevice
        private set

    /**
     * Makes the device visible to BLE scans (and reachable by connectGatt). Call in the test,
     * on the main thread, after the Application is created.
     */
    fun install(): BluetoothDevice {
        @Suppress("DEPRECATION")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val dev = adapter.getRemoteDevice(device.address)
        shadowOf(dev).setName(device.name)
        shadowOf(dev).setType(BluetoothDevice.DEVICE_TYPE_LE)
        shadowOf(dev).setGattConnectionInterceptor { gatt -> onNewGatt(gatt) }
        adapter.bluetoothLeScanner?.let { scanner ->
            @Suppress("DEPRECATION")
            shadowOf(scanner).addScanResult(ScanResult(dev, scanRecord(), -50, SystemClock.elapsedRealtimeNanos()))
        }
        bluetoothDevice = dev
        return dev
    }

    /** Advertisement: flags + complete local name (AD type 0x09) + 16-bit service UUID ABF0. */
    private fun scanRecord(): ScanRecord? {
        val name = device.name.toByteArray()
        val bytes = byteArrayOf(2, 0x01, 0x06, (name.size + 1).toByte(), 0x09) + name + byteArrayOf(3, 0x03, 0xF0.toByte(), 0xAB.toByte())
        // ScanRecord.parseFromBytes is hidden API; without it the app still sees the device name.
        return runCatching {
            ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        }.getOrNull()
    }

    private fun onNewGatt(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val appCallback = shadow.gattCallback ?: return
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(
            WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        val notify = BluetoothGattCharacteristic(
            NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ,
        )
        notify.addDescriptor(
            BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        shadow.setGattCallback(Relay(appCallback, notify))
        // The remote accepts the connection: the shadow reports STATE_CONNECTED to the callback.
        handler.post { gatt.connect() }
    }

    /**
     * Sits between ShadowBluetoothGatt and the app's callback: passes every event on (posted, as
     * the framework does) and plays the device's part for writes to ABF1.
     */
    private inner class Relay(private val app: BluetoothGattCallback, private val notify: BluetoothGattCharacteristic) :
        BluetoothGattCallback() {
        private val pending = ByteArrayOutputStream()
        @Volatile private var mtu = 23

        private fun post(block: () -> Unit) { handler.post(block) }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState != BluetoothGatt.STATE_CONNECTED) synchronized(pending) { pending.reset() }
            post { app.onConnectionStateChange(gatt, status, newState) }
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = post { app.onServicesDiscovered(gatt, status) }
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) this.mtu = mtu
            post { app.onMtuChanged(gatt, mtu, status) }
        }
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            post { app.onDescriptorWrite(gatt, descriptor, status) }
        @Deprecated("framework API")
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            post { @Suppress("DEPRECATION") app.onDescriptorRead(gatt, descriptor, status) }
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            post { app.onDescriptorRead(gatt, descriptor, status, value) }
        @Deprecated("framework API")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            post { @Suppress("DEPRECATION") app.onCharacteristicRead(gatt, characteristic, status) }
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            post { app.onCharacteristicRead(gatt, characteristic, value, status) }
        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) = post { app.onReliableWriteCompleted(gatt, status) }
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = post { app.onReadRemoteRssi(gatt, rssi, status) }
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = post { app.onPhyUpdate(gatt, txPhy, rxPhy, status) }
        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = post { app.onPhyRead(gatt, txPhy, rxPhy, status) }
        override fun onServiceChanged(gatt: BluetoothGatt) = post { app.onServiceChanged(gatt) }
        override fun onConnectionUpdated(gatt: BluetoothGatt, interval: Int, latency: Int, timeout: Int, status: Int) =
            post { app.onConnectionUpdated(gatt, interval, latency, timeout, status) }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            val bytes = characteristic.value?.copyOf()
            post { app.onCharacteristicWrite(gatt, characteristic, status) }
            if (characteristic.uuid != WRITE_UUID || bytes == null) return
            val lines = ArrayList<String>()
            synchronized(pending) {
                pending.write(bytes)
                var text = pending.toString(Charsets.UTF_8.name())
                while ('\n' in text) {
                    lines.add(text.substringBefore('\n'))
                    text = text.substringAfter('\n')
                }
                pending.reset()
                pending.write(text.toByteArray(Charsets.UTF_8))
            }
            for (line in lines) {
                for (reply in device.handleLine(line)) notifyReply(gatt, reply.toByteArray(Charsets.UTF_8))
            }
        }

        private fun notifyReply(gatt: BluetoothGatt, reply: ByteArray) {
            val size = (mtu - 3).coerceAtLeast(20)
            handler.postDelayed({
                for (from in reply.indices step size) {
                    val chunk = reply.copyOfRange(from, minOf(reply.size, from + size))
                    @Suppress("DEPRECATION")
                    notify.value = chunk
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        app.onCharacteristicChanged(gatt, notify, chunk)
                    } else {
                        @Suppress("DEPRECATION")
                        app.onCharacteristicChanged(gatt, notify)
                    }
                }
            }, replyDelayMs)
        }
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}

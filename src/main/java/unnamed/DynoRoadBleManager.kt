/*
 * Drives one BLE link to a device that offers a single custom service. It connects with a timeout
 * and retries, finds a notify characteristic and a write-without-response characteristic, and
 * exchanges UTF-8 text replies that end in a newline. setObserver must run first, because it
 * stores the address and success callback and registers the class as its own connection observer.
 * setLabel then writes a command in packet-sized chunks and waits up to 5 seconds for a complete
 * reply. GattCallbacks fills and clears the two characteristic fields, and every outcome goes out
 * to the GattListener list.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.DataMerger
import no.nordicsemi.android.ble.data.DataSplitter
import no.nordicsemi.android.ble.data.DataStream
import no.nordicsemi.android.ble.observer.ConnectionObserver as ManagerEvents
import java.lang.ref.WeakReference
import java.util.UUID

class DynoRoadBleManager(
    private val abort: AbortHandler,
    context: Context,
    private val logger: Logger,
    private val schedulers: AppSchedulers,
) :
    BleManager(context), PerformanceListenable, ManagerEvents {

    /**
     * These are the arguments setObserver requires; any other PerformanceObserver is passed to
     * abort.
     */
    interface InitArguments : PerformanceListenable.PerformanceObserver {
        val device: BluetoothDevice
        val deviceAddress: String
        val successCallback: () -> Unit
        val failCallback: (errorCode: Int) -> Unit
    }

    /**
     * Cuts an outgoing message into chunks that each fit one packet, holding the manager only
     * weakly.
     */
    private class ChunkSplitter(
        parent: DynoRoadBleManager
    ) : DataSplitter {
        private val parentRef = WeakReference(parent)

        /**
         * Returns the chunkIndex-th slice, or null once past the end, which ends the split. With
         * packetSize 23 each chunk is 20 bytes, so a 45-byte message yields bytes 0–19, 20–39 and
         * 40–44; index 3 gives length min(20, 45 - 60) = -15, so it returns null.
         */
        override fun chunk(message: ByteArray, chunkIndex: Int, packetSize: Int): ByteArray? {
            // Leaves 3 bytes of each packet for the ATT write header.
            val chunkSize: Int = packetSize - 3
            val from: Int = chunkIndex * chunkSize
            val length: Int = chunkSize.coerceAtMost(message.size - from)

            if (length <= 0) {
                return null
            }

            val result = ByteArray(length)
            System.arraycopy(message, from, result, 0, length)

            // Pauses 25 ms per chunk only when needsDelayWorkaround is false, that is, on the
            // checked manufacturer with API 29 or higher. If the manager has already been
            // collected, no pause happens.
            parentRef.get()?.let {
                if (!it.needsDelayWorkaround()) {
                    Thread.sleep(25)
                }
            }

            return result
        }
    }

    private class ResponseMatcher : DataMerger {

        override fun merge(
            output: DataStream,
            bs: ByteArray?,
            index: Int
        ): Boolean {
            // Each fragment is appended, and the reply counts as complete once the whole buffer,
            // decoded as UTF-8, ends in a newline. Until then, further fragments keep
            // accumulating.
            output.write(bs)

            return output.toData().value
                ?.toString(Charsets.UTF_8)
                ?.lastOrNull() == '\n'
        }
    }

    private class GattCallbacks(parent: DynoRoadBleManager) : BleManager.BleManagerGattCallback() {
        private val parentRef = WeakReference(parent)
        /**
         * After the base setup, queues one atomic batch. When needsDelayWorkaround is true, the
         * batch first asks for an MTU of 517, and a refusal is only logged. It then enables
         * notifications on the read characteristic.
         */
        override fun initialize() {
            super.initialize()

            parentRef.get()?.let { manager ->
                val requestBuilder = manager.beginAtomicRequestQueue()

                if (manager.needsDelayWorkaround()) {
                    requestBuilder.add(
                        manager.requestMtu(517)
                            .fail { _, mtu ->
                                manager.logger.logInfo("BleManager", "initialize: requestMtu: requested MTU not supported: $mtu")
                            })
                }

                requestBuilder
                    .add(manager.enableNotifications(manager.readCharacteristic))
                    .enqueue()
            }
        }

        /**
         * Accepts the device only if rx can notify and tx supports write without response. If the
         * service is absent, both fields keep their previous values. If the manager has been
         * collected, the result is false.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            val manager = parentRef.get() ?: return false

            // retrieve the characteristics
            gatt.getService(SERVICE_UUID)?.let {
                manager.readCharacteristic = it.getCharacteristic(READ_UUID)
                manager.writeCharacteristic = it.getCharacteristic(WRITE_UUID)
            }

            val rx = manager.readCharacteristic
            val tx = manager.writeCharacteristic

            val hasRead =
                rx != null && (rx.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
            val hasWrite =
                tx != null && (tx.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
            // The write type is set on tx even when the check below fails.
            tx?.apply {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            }

            val result = rx != null && tx != null && hasRead && hasWrite
            if (!result) {
                manager.logger.logInfo("BleManager", "isRequiredServiceSupported($gatt): false!")
            }

            return result
        }

        /**
         * Clears both handles so later writes and subscriptions cannot use stale characteristics.
         */
        override fun onServicesInvalidated() {
            parentRef.get()?.let { manager ->
                manager.readCharacteristic = null
                manager.writeCharacteristic = null
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // PerformanceListenable
    ///////////////////////////////////////////////////////////////////////////

    private val gattListeners = mutableListOf<GattListener>()
    /**
     * Returns the backing list itself, so callers add and remove listeners on it directly.
     */
    override val listeners : MutableList<GattListener> get() = gattListeners

    /**
     * Both are set by setObserver; reading either before that call throws.
     */
    private lateinit var deviceAddress : String
    private lateinit var successCallback: () -> Unit

    /**
     * Connects with a 2 s timeout and up to 3 retries spaced 250 ms apart. Registering this class
     * as observer before connecting lets the ManagerEvents methods below see the whole attempt.
     */
    override fun setObserver(arguments: PerformanceListenable.PerformanceObserver) {
        if (arguments !is InitArguments) {
            abort.abort("arguments must be an instance of InitConnectionArgumentsImpl!")
        }
        deviceAddress = arguments.deviceAddress
        successCallback = arguments.successCallback

        setConnectionObserver(this)

        connect(arguments.device)
            .timeout(2000L)
            .retry(3, 250)
            .fail { _, reason ->
                logger.logDebug("BleManager", "initConnection(_,${arguments.deviceAddress},_): fail(_,$reason)!")
                // Only failure reason -100 reaches failCallback; every other failure is only
                // logged.
                if (reason == -100) {
                    arguments.failCallback(reason)
                }
            }
            .invalid {
                logger.logDebug("BleManager", "initConnection(_,${arguments.deviceAddress},_): invalid!")
            }
            .enqueue()
    }

    override fun setLabel(dataToSend: String) {
        // Removes the last character for log text only, so "AT\n" becomes "AT". An empty string
        // throws here, because the end index would be -1.
        val flatDataToSend = dataToSend.substring(0..dataToSend.length - 2)
        // If no complete reply arrives within 5 s, listeners receive onWriteDone. In this class,
        // onWriteDone is raised only on this timeout.
        val readNotificationSubscription = scheduleDelayed(schedulers.ui, 5000L) {
            logger.logDebug("BleManager", "sendData($flatDataToSend): readCharacteristic: read data timeout!")
            notifyListeners { it.onWriteDone() }
        }
        // When a full reply arrives, the handler cancels the timeout and passes the decoded text
        // with the stored address.
        setNotificationCallback(readCharacteristic)
            .merge(ResponseMatcher())
            .with { _, receivedData ->
                readNotificationSubscription.dispose()
                val data = receivedData.value!!.toString(Charsets.UTF_8)
                notifyListeners { it.onDataReceived(deviceAddress, data) }
            }

        // Sends the command as a reliable write split by ChunkSplitter. Listeners get onWriteReady
        // when the write completes, while failure and invalid outcomes are only logged.
        beginReliableWrite()
            .add(
                writeCharacteristic(writeCharacteristic, dataToSend.toByteArray(Charsets.UTF_8))
                    .split(ChunkSplitter(this))
                    .done { _ ->
                        notifyListeners { it.onWriteReady(deviceAddress) }
                    }
                    .fail { _, t ->
                        logger.logDebug("BleManager", "sendData($flatDataToSend): writeCharacteristic: failure:$t")
                    }
                    .invalid {
                        logger.logDebug("BleManager", "sendData($flatDataToSend): writeCharacteristic: invalid!")
                    }
            )
            .enqueue()
    }

    /**
     * Disconnects and runs callback exactly once, whether the request completes, fails or turns
     * out invalid.
     */
    override fun setCallback(callback: () -> Unit) {
        disconnect()
            .invalid { callback() }
            .done { _ -> callback() }
            .fail { _, _ -> callback() }
            .enqueue()
    }
    
    /**
     * Releases the GATT client once the link is down; called from the setCallback callback.
     */
    override fun notifyChanged() {
        close()
    }

    /**
     * Calls action on each listener in list order. If a listener adds or removes listeners from
     * inside the callback, the iteration throws ConcurrentModificationException.
     */
    private fun notifyListeners(action: (GattListener) -> Unit) {
        listeners.forEach {
            action(it)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ManagerEvents
    ///////////////////////////////////////////////////////////////////////////

    override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
    }

    override fun onDeviceConnecting(bluetoothDevice: BluetoothDevice) {
    }

    override fun onDeviceFailedToConnect(bluetoothDevice: BluetoothDevice, reason: Int) {
        notifyListeners { it.onConnectError(reason) }
    }

    /**
     * Success is reported on ready, not on a bare connect.
     */
    override fun onDeviceReady(bluetoothDevice: BluetoothDevice) {
        successCallback()
    }

    override fun onDeviceDisconnecting(bluetoothDevice: BluetoothDevice) {
        // Reports the address stored by setObserver rather than that of bluetoothDevice.
        notifyListeners { it.onDeviceDisconnecting(deviceAddress) }
    }

    fun onDeviceDisconnectFailed(bluetoothDevice: BluetoothDevice, reason: Int) {
        notifyListeners { it.onDisconnectError(reason) }
    }

    override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice, reason: Int) {
        // Like the disconnecting event, this also uses the stored address.
        notifyListeners { it.onDeviceDisconnected(deviceAddress) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // BleManager
    ///////////////////////////////////////////////////////////////////////////

    private var readCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Both fields are filled by isRequiredServiceSupported and cleared by onServicesInvalidated;
     * initialize and setLabel read them.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Returns true unless the manufacturer matches case-insensitively and the SDK is 29 or higher.
     * The result gates the MTU request directly and the per-chunk pause inverted.
     */
    private fun needsDelayWorkaround(): Boolean {
        return !(isSamsungDevice() && isAndroid10OrLater())
    }

    private fun isSamsungDevice(): Boolean {
        return Build.MANUFACTURER.equals("samsung", true)
    }

    private fun isAndroid10OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    override fun shouldClearCacheWhenDisconnected() = true

    /**
     * Each call builds a new callback object that holds this manager weakly.
     */
    override fun getGattCallback(): BleManager.BleManagerGattCallback = GattCallbacks(this)

    /**
     * These are the service UUID and its write and notify characteristic UUIDs, looked up in
     * isRequiredServiceSupported.
     */
    private companion object {
        private val SERVICE_UUID: UUID = UUID.fromString("0000ABF0-0000-1000-8000-00805F9B34FB")
        private val WRITE_UUID: UUID = UUID.fromString("0000ABF1-0000-1000-8000-00805F9B34FB")
        private val READ_UUID: UUID = UUID.fromString("0000ABF2-0000-1000-8000-00805F9B34FB")
    }
}

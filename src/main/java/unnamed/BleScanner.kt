/*
 * Runs a Bluetooth LE scan cycle driven by a timer and publishes the supported devices it finds.
 * An interval on the UI scheduler ticks every 1125 ms. On each tick it starts a scan if the
 * adapter is enabled and none is running, or stops it if the adapter has been turned off. Each
 * scan ends itself after 7 seconds. The next tick then starts a new one, because stopping clears
 * mScanListener. Scan callbacks go through DeviceFoundHandler into mFoundDevicesSubject, and that
 * set is mapped to a BleDevice list on the compute scheduler.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.ValuePredicate
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable as cfc
import io.reactivex.rxjava3.core.Scheduler as cfh
import io.reactivex.rxjava3.disposables.Disposable as cfm
import io.reactivex.rxjava3.functions.Function as cgc

class BleScanner(
        mBleScanRecordValidator: ValuePredicate<ByteArray?>,
        mBluetoothDeviceValidator: ValuePredicate<BluetoothDevice>,
        private val mComputeScheduler: cfh,
        private val mContext: Context,
        private val mLogger: Logger,
        private val mUiScheduler: cfh) {

    private val mBleScanRecordValidator = mBleScanRecordValidator

    private val mBluetoothDeviceValidator = mBluetoothDeviceValidator

    /**
     * Handle for the pending 7-second timeout; stopScan disposes and clears it, so the timer of a
     * scan that has already stopped cannot fire later.
     */
    private var mScanTimeout: cfm? = null

    /**
     * A null value means no scan is running, and the interval tick checks this to decide whether
     * to start one; it is held weakly, so the referent may be gone even when this is non-null.
     */
    private var mScanListener: WeakReference<LeScanListener>? = null

    val foundDevices: cfc<List<BleDevice>>

    /**
     * Starts as an empty set and is reset to empty on subscription; DeviceFoundHandler reads value
     * with !!, relying on this default.
     */
    private val mFoundDevicesSubject: BehaviorSubject<Set<Pair<BluetoothDevice, ByteArray?>>> = BehaviorSubject.createDefault(emptySet())

    /**
     * Emits once each time stopScan finds the listener still reachable: on timeout, when the
     * adapter is disabled, or when the stream is disposed.
     */
    val stopObservable: cfc<Unit>
        get() = mStopSubject

    private val mStopSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Passing false skips the stopScan call on the system scanner and is used when the adapter is
     * already off. Timeout disposal and the stop event happen only if the weak listener is still
     * reachable, but mScanListener is always cleared so the next tick can start over.
     */
    private fun stopScan(stopListener: Boolean) {
        mScanListener?.get()?.apply {
            if (stopListener) {
                bluetoothAdapter?.bluetoothLeScanner?.stopScan(this)
            }
            mScanTimeout?.dispose()
            mScanTimeout = null
            mStopSubject.onNext(Unit)
        }
        mScanListener = null
    }

    /**
     * Looked up again on every access; it is null when the system service is not a
     * BluetoothManager.
     */
    private val bluetoothAdapter
        get() = run {
            val bluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            bluetoothManager?.adapter
        }

    /**
     * The listener is recorded before the scan starts, so a start that fails is still treated as
     * running. The IllegalStateException is only logged, and the timeout is still scheduled, so
     * the cycle ends after 7 s and is retried on a later tick.
     */
    private fun startScan3(adapter: BluetoothAdapter) {
        val leScanListener = LeScanListener(this)
        mScanListener = WeakReference(leScanListener)

        try {
            adapter.bluetoothLeScanner.startScan(leScanListener)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            mLogger.logInfo(TAG, "performStartDiscovery(_): failed to start LE scanner, caught:$e")
        }

        // The lambda holds leScanListener strongly until the timeout runs or is disposed.
        mScanTimeout = mUiScheduler.scheduleDirect(
                { flushScanResults(adapter, leScanListener) },
                7, TimeUnit.SECONDS)
    }

    private fun flushScanResults(adapter: BluetoothAdapter, leScanListener: LeScanListener) {
        // Flushing first hands results that the scanner has batched to onScanResult, so they are
        // still recorded before the scan stops.
        adapter.bluetoothLeScanner?.flushPendingScanResults(leScanListener)
        stopScan(stopListener = true)
    }

    init {
        // For example, with the adapter on and no scan running, the tick at 0 ms starts a scan,
        // the timeout stops it at about 7 s, and the first tick after that (at most 1125 ms later)
        // starts the next one.
        foundDevices = Observable.interval(1125, TimeUnit.MILLISECONDS, mUiScheduler)
                .doOnNext { _: Long ->
                    bluetoothAdapter?.apply {
                        if (isEnabled && mScanListener == null) {
                            mLogger.logDebug(TAG, "foundDevicesObservable: about to start scan")
                            startScan3(this)
                        } else if (!isEnabled && mScanListener != null) {
                            mLogger.logDebug(TAG, "foundDevicesObservable: about to stop scan")
                            stopScan(false)
                        }
                    }
                }
                .doOnDispose { -> stopScan(stopListener = true) }
                .doOnSubscribe { mFoundDevicesSubject.onNext(emptySet()) }
                .observeOn(mComputeScheduler)
                .switchMap { _ -> mFoundDevicesSubject.map(DeviceListMapper) }
                .share()
    }

    /**
     * Holds its parent weakly, so callbacks that arrive after the scanner is collected do nothing.
     */
    private class DeviceFoundHandler(parent: BleScanner) {
        private val parentRef = WeakReference(parent)

        fun onDeviceFound(device: BluetoothDevice, scanRecord: ByteArray?) {
            parentRef.get()?.apply {
                val foundDevices = mFoundDevicesSubject.value!!
                // Devices are treated as duplicates by MAC address, so a device seen again in
                // later scans is added only once.
                val searchResult: Boolean = foundDevices.find { it.first.address == device.address } != null
                val bleScanRecordValidationResult = mBleScanRecordValidator.test(scanRecord)
                val bluetoothDeviceValidationResult = mBluetoothDeviceValidator.test(device)
                // Passing either validator is enough; for example, an unsupported scan record with
                // an accepted device still counts.
                val validationResult = bleScanRecordValidationResult || bluetoothDeviceValidationResult
                mLogger.logInfo(TAG, "found LE device: ${device.address} [$bleScanRecordValidationResult][$bluetoothDeviceValidationResult]")

                if (!searchResult && validationResult) {
                    mLogger.logInfo(TAG, "found supported LE device: $device:${scanRecord?.contentToString()}")

                    // Publishes a new set instead of changing the old one, so subscribers
                    // replaying the subject see each snapshot as it was.
                    mFoundDevicesSubject.onNext(foundDevices + (device to scanRecord))
                }
            }
        }
    }

    data class BleDevice(val name: String, val address: String) {
        override fun toString(): String = "NameAndAddress(name=$name, address=$address)"
    }

    private object DeviceListMapper : cgc<Set<Pair<BluetoothDevice, ByteArray?>>, List<BleDevice>> {
        override fun apply(it: Set<Pair<BluetoothDevice, ByteArray?>>): List<BleDevice> {
            // When the device reports no name, the name is parsed from the advertisement bytes,
            // which may be null.
            return it.map { (device, scanRecord) ->
                BleDevice(device.name ?: AdvertisementNameParser.parse(scanRecord),
                        device.address)
            }
        }
    }

    private class LeScanListener(parent: BleScanner) : ScanCallback() {

        private val handler = DeviceFoundHandler(parent)

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            // The scan record and its bytes may be absent, in which case null is passed on.
            handler.onDeviceFound(result.device, result.scanRecord?.bytes)
        }
    }

    companion object {
        private const val TAG = "BleScanner"
    }
}

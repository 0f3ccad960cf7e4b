/*
 * Accepts a Bluetooth device only when its name contains "Dyno Road". A device that reports a null
 * name is rejected.
 */
package unnamed

import android.bluetooth.BluetoothDevice

import com.welvevia.dynoroad.core.utils.ValuePredicate

class DynoRoadDeviceFilter : ValuePredicate<BluetoothDevice> {
    companion object {
        private const val DEVICE_NAME_COMPLEX = "Dyno Road"
    }

    override fun test(value: BluetoothDevice): Boolean {
        return value.name?.contains(DEVICE_NAME_COMPLEX) ?: false
    }
}

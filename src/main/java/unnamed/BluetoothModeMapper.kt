/*
 * Translates Bluetooth mode codes to names and back: 0 is "CLASSIC" and 1 is "BLE". Any other code
 * or name is handed to abort.abort().
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class BluetoothModeMapper(private val abort: AbortHandler) {

    fun toBluetoothModeName(mode: Int): String {
        return when (mode) {
            1 -> "BLE"
            0 -> "CLASSIC"
            else -> {
                abort.abort()
            }
        }
    }

    /**
     * Names must match exactly and case matters, so "ble" is not accepted.
     */
    fun toBluetoothModeCode(bluetoothMode: String): Int {
        return when (bluetoothMode) {
            "CLASSIC" -> 0
            "BLE" -> 1
            else -> abort.abort()
        }
    }
}

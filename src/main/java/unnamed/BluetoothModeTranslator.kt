package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsModelExt
import com.welvevia.dynoroad.core.utils.AbortHandler

/**
 * Two-way mapping between the server's Bluetooth mode names and the stored codes: CLASSIC (SPP)=0,
 * BLE=1, the code the settings store tests for BLE. Any other value, in either direction, goes to
 * mAbort.abort().
 */
class BluetoothModeTranslator(private val mAbort: AbortHandler) {

    fun toBluetoothModeCode(bluetoothMode: String): Int = when (bluetoothMode) {
        SettingsModelExt.CLASSIC -> 0
        SettingsModelExt.BLE -> 1
        else -> mAbort.abort()
    }

    fun toBluetoothModeName(bluetoothMode: Int): String = when (bluetoothMode) {
        0 -> SettingsModelExt.CLASSIC
        1 -> SettingsModelExt.BLE
        else -> mAbort.abort()
    }
}

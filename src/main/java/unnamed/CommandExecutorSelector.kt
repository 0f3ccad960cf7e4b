/*
 * Chooses the CommandExecutor that callers get. When AppConfig.isPremium() holds, that is the
 * router. Otherwise it is the BLE or SPP executor, following the settings. The settings choice
 * only updates while statusFlow is subscribed; before that, BLE is used.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.map

class CommandExecutorSelector(
        private val bleExecutor: CommandExecutor,
        private val sppExecutor: CommandExecutor,
        private val fakeExecutor: BleCommandRouter,
        private val settingsStore: SettingsStoreFacade) :
        ExecutorProvider, SettingsStoreFacade.BluetoothModeListener {
    private var currentExecutor: CommandExecutor = bleExecutor

    override fun getActiveExecutor(): CommandExecutor = if (AppConfig.isPremium()) {
        fakeExecutor
    } else {
        currentExecutor
    }

    /**
     * Premium is checked once here at construction, but on every call in getActiveExecutor.
     */
    override val statusFlow: Observable<Unit> = if (AppConfig.isPremium()) {
            fakeExecutor.observeSettings()
        } else {
            settingsStore.getSettings().map {
                // mode 1 selects the BLE executor
                currentExecutor = if (it.bluetoothMode == 1) {
                    bleExecutor
                } else {
                    sppExecutor
                }

                // Registration repeats on each settings emission; removal happens only when the
                // subscription is disposed.
                settingsStore.addBluetoothModeListener(this)
            }.doOnBeforeDispose {
                settingsStore.removeBluetoothModeListener(this)
            }
        }

    override fun onBluetoothModeEnabled() {
        currentExecutor = bleExecutor
    }

    override fun onBluetoothModeDisabled() {
        currentExecutor = sppExecutor
    }
}

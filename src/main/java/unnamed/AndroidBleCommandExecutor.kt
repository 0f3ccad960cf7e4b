/*
 * Supplies the Android pieces that BleCommandExecutor needs: the DynoRoadBleManager connection it
 * drives, and the init arguments for the connection opened to run the firmware-info init task.
 * ConnectionTarget resolves the BluetoothDevice from the task address. On success it labels the
 * live connection with the init command's name. On failure it reports the error code and tears the
 * connection down.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions

class AndroidBleCommandExecutor(
    private val mAbort: AbortHandler,
    commandFactory: CommandFactory,
    private val mContext: Context,
    logger: Logger,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : BleCommandExecutor(commandFactory, logger, preconditions, schedulers) {

    override fun createConnection(): PerformanceListenable =
        DynoRoadBleManager(mAbort, mContext, mLogger, mSchedulers)

    override fun createConnectionParams(
        initCommandTask: CommandTask<*>,
        commandTask: CommandTask<*>
    ): PerformanceListenable.PerformanceObserver =
        ConnectionTarget(initCommandTask, this)

    class ConnectionTarget(initCommandTask: BleCommandExecutor.CommandTask<*>, executor: AndroidBleCommandExecutor) :
        DynoRoadBleManager.InitArguments {

        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
        // address, so a bad address fails while this object is being constructed.
        override val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(initCommandTask.address)
        override val deviceAddress: String = initCommandTask.address
        override val successCallback: (() -> Unit) = {
            executor.connection?.setLabel(initCommandTask.command.commandName)
        }
        // The init task's failure callback also fails the user's original task. disconnect(true)
        // then forces a delayed reconnect that starts with a fresh serial query.
        override val failCallback: ((Int) -> Unit) = {
            initCommandTask.failureCallback.invoke("BLE init connection failed:$it")
            executor.disconnect(true)
        }
    }
}

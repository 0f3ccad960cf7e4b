/*
 * Queues BLE commands issued on the main thread and runs them one at a time over a single
 * connection. When no serial is known, a firmware-info query runs first on a new connection, and
 * its Version response is cached as serial and passed to every later success callback. A
 * ConnectionListener per task turns GATT events into that task's callbacks on the UI scheduler and
 * then calls disconnect. disconnect either runs the next queued task on the same connection or
 * closes it and restarts with a serial query after a delay.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.SystemClock
import com.welvevia.dynoroad.core.utils.WeakHolder

abstract class BleCommandExecutor(
    private val mCommandFactory: CommandFactory,
    protected val mLogger: Logger,
    private val mPreconditions: Preconditions,
    protected val mSchedulers: AppSchedulers
) : CommandExecutor {

    /**
     * A non-null value means busy: nextIfIdle starts work only while this is null, and it is
     * cleared only in scheduleReconnect's close callback.
     */
    protected var connection: PerformanceListenable? = null

    /**
     * This is the listener attached for the task in flight; disconnect removes it before the next
     * task's listener is added.
     */
    private var connectionListener: ConnectionListener<*>? = null
    /**
     * Stays null until the init task succeeds; while null, user success callbacks are silently
     * skipped.
     */
    private var serial: Version? = null
    // Until the serial is known, each task is preceded by an init task that queries it
    private var nextAction: (CommandTask<*>) -> Unit = ::nextWithoutBluetoothSerial
    private var pendingTasks = mutableListOf<CommandTask<*>>()

    override fun <T> execute(
        address: String, command: BtCommand<T>,
        successCallback: (T, Version, Int?) -> Unit, failureCallback: (String) -> Unit,
        tag: String,
        onDuplicateTag: (() -> Unit)?
    ) {
        mPreconditions.checkIsInMainThread()
        // Only tasks still waiting in pendingTasks count as duplicates; a task already handed to
        // nextAction has been removed from the queue.
        if (onDuplicateTag != null && pendingTasks.any { it.tag == tag }) {
            mSchedulers.ui.postToUi(action = onDuplicateTag)
            return
        }
        // The success wrapper adds the cached serial as the Version argument and drops the
        // response if serial is null.
        val task = CommandTask(
            address, command, failureCallback,
            { response, interval -> serial?.let {
                mLogger.logInfo(TAG,"execute($address,$command,_,_,$tag,_): got success: ($response, $interval)")
                successCallback.invoke(response, it, interval) } },
            tag
        )
        pendingTasks.add(task)
        nextIfIdle()
    }

    private fun nextIfIdle() {
        if (connection == null) {
            next()
        }
    }

    /**
     * Hands the head task to nextAction and then dequeues it; an empty queue does nothing.
     */
    private fun next() {
        pendingTasks.firstOrNull()?.also { task ->
            nextAction(task)
            pendingTasks.remove(task)
        }
    }

    /**
     * Sets connection before anything else, so calls to nextIfIdle from execute treat the executor
     * as busy until the connection is cleared.
     */
    private fun nextWithoutBluetoothSerial(task: CommandTask<*>) {
        val initTask = CommandTask(task.address, mCommandFactory.createFirmwareInfoQuery(), { mLogger.logInfo(TAG, "initial task: failure:$it"); task.failureCallback.invoke(it)}, { response: Version, interval ->
            if (AppConfig.isDebugMode())
                mLogger.logInfo(TAG, "initial task: success: (_, $interval)")
            this.serial = response
            // Re-queuing at index 0 means that when the init listener calls disconnect(false), the
            // queue is non-empty and serial is set, so scheduleValidSerialNext runs this task next
            // on the open connection.
            pendingTasks.add(0, task)
        })
        val target = createConnection()
        connection = target
        val connListener = ConnectionListener(this, initTask)
        connectionListener = connListener
        target.addListener(connListener)
        target.setObserver(createConnectionParams(initTask, task))
    }

    /**
     * The !! relies on this being reached only through scheduleValidSerialNext, which is called
     * only while connection is non-null.
     */
    private fun nextWithValidBluetoothSerial(task: CommandTask<*>) {
        connection!!.also {
            val connListener = ConnectionListener(this, task)
            connectionListener = connListener
            it.addListener(connListener)
            it.setLabel(task.command.commandName)
        }
    }

    /**
     * Example: after a parsed reply with task B queued and serial set, B runs on the same
     * connection about 10 ms later. After any failure (skipSerialInit true) or with an empty
     * queue, a reconnect is scheduled instead. Without a connection, nothing happens.
     */
    protected fun disconnect(skipSerialInit: Boolean) =
        connection?.let {
            it.removeListener(connectionListener!!)
            if (pendingTasks.isEmpty() || skipSerialInit || this.serial == null) {
                scheduleReconnect(skipSerialInit)
            } else
                scheduleValidSerialNext()
        }

    private fun scheduleReconnect(skipSerialInit: Boolean) {
        // The condition is checked again after 800 ms because execute may have queued tasks in the
        // meantime. If a connection exists, clearing it and retrying waits for its callback;
        // otherwise resetAndRetry runs at once.
        mSchedulers.ui.postToUi(800) {
            if (pendingTasks.isEmpty() || skipSerialInit || this.serial == null)
                connection?.setCallback { connection?.notifyChanged(); connection = null; resetAndRetry() }
                    ?: resetAndRetry()
            else
                scheduleValidSerialNext()
        }
    }

    /**
     * Clearing serial makes the next task repeat the firmware query; nextIfIdle does nothing while
     * a connection is still set.
     */
    private fun resetAndRetry() {
        serial = null
        nextAction = ::nextWithoutBluetoothSerial
        nextIfIdle()
    }

    private fun scheduleValidSerialNext() {
        nextAction = ::nextWithValidBluetoothSerial
        mSchedulers.ui.postToUi(10, ::next)
    }

    private class ConnectionListener<T>(
        executor: BleCommandExecutor,
        private val task: CommandTask<T>
    ) : GattListenerAdapter() {
        private val executorRef = WeakHolder(executor)
        /**
         * Set at onWriteReady; a write ready at 1000 ms and a packet handled at 1250 ms give an
         * interval of 250. If no write-ready event was seen, the interval is null.
         */
        private var startTime: Long? = null

        override fun onConnectError(errorCode: Int) {
            reportFailure("ConnectionListener::onBluetoothDeviceConnectionFailed($errorCode)")
        }

        override fun onWriteReady(address: String) {
            startTime = SystemClock.nowMillis()
        }

        override fun onDisconnectError(errorCode: Int) {
            reportFailure("ConnectionListener::onBluetoothDeviceDisconnected($errorCode)")
        }

        override fun onDataReceived(address: String, packet: String) {
            handlePacket(packet)
        }

        override fun onWriteDone() {
            reportFailure("ConnectionListener::onPacketReadFailed")
        }

        private fun handlePacket(packet: String) {
            executorRef.getReference().also {
                it?.mSchedulers?.ui?.postToUi {
                    val nowMillis = SystemClock.nowMillis()
                    val elapsed = startTime?.let { nowMillis - it }
                    // A packet that fails to parse becomes a failure callback, but either way
                    // disconnect(false) follows, so a bad reply does not force a serial re-query.
                    try {
                        task.successCallback.invoke(task.command.parse(packet),
                            elapsed?.toInt())
                    }
                    catch (e: BtCommand.UnrecognizedPacketException) {
                        val error = "unrecognized response:$packet for command:${task.command}, cause:$e"
                        task.failureCallback.invoke(error)
                    }
                    notifyDisconnect(false)
                }
            }
        }

        /**
         * Nothing is reported if the executor reference is gone; otherwise the failure is followed
         * by disconnect(true), which forces a reconnect.
         */
        private fun reportFailure(error: String) {
            executorRef.getReference()?.also {
                it.mSchedulers.ui.postToUi {
                    task.failureCallback.invoke(error)
                    notifyDisconnect(true)
                }
            }

        }

        private fun notifyDisconnect(skipSerialInit: Boolean) {
            executorRef.getReference().also { it?.disconnect(skipSerialInit) }
        }
    }

    protected abstract fun createConnection(): PerformanceListenable

    protected abstract fun createConnectionParams(
        initCommandTask: CommandTask<*>,
        commandTask: CommandTask<*>
    ): PerformanceListenable.PerformanceObserver

    data class CommandTask<T>(val address: String, val command: BtCommand<T>, val failureCallback: (String) -> Unit, val successCallback: (T, Int?) -> Unit, val tag: String? = null)

    private companion object {
        private const val TAG = "BleCommandExecutor"
    }
}

/*
 * Queues command tasks on the main thread and runs them one at a time over a single
 * BluetoothConnection. A fresh connection first runs a firmware info query. Its BinaryVersion
 * result is stored in serial, and the original task is put back at the head of the queue. Each
 * running task gets a ConnectionListener, which sends the command once connected, parses the reply
 * and calls finishConnection. While serial is set and tasks remain, later tasks reuse the open
 * connection. Otherwise the connection is closed and the next task starts over with a new query.
 */
package unnamed

import android.content.Context
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.SystemClock
import java.lang.ref.WeakReference
import java.util.LinkedList

class BtCommandExecutor(
        private val commandFactory: CommandFactory,
        private val context: Context,
        private val logger: Logger,
        private val preconditions: Preconditions,
        private val schedulers: AppSchedulers) : CommandExecutor {
    private var connection: BluetoothConnection? = null
    private var listener: ConnectionListener<*>? = null
    private var serial: BinaryVersion? = null

    /**
     * Start routine for the next polled task: the firmware query path after a reset, the
     * connection reuse path once switchToValidSerial has run.
     */
    private var nextAction: (CommandTask<*>) -> Unit = ::nextWithoutBluetoothSerial

    private val pendingTasks = LinkedList<CommandTask<*>>()

    override fun <T> execute(
            address: String,
            command: BtCommand<T>,
            successCallback: (T, BinaryVersion, Int?) -> Unit,
            failureCallback: (String) -> Unit,
            tag: String,
            onDone: (() -> Unit)?) {
        preconditions.checkIsInMainThread()

        // If a queued task has the same tag, the new command is dropped and only onDone is posted.
        // The task currently running has already been polled out of pendingTasks, so it does not
        // count as a duplicate.
        if (onDone != null) {
            val hasPendingCommandWithSameTag = pendingTasks.any { it.tag == tag }

            if (hasPendingCommandWithSameTag) {
                SchedulerHelper.postDelayed(schedulers.ui, onDone = onDone)

                return
            }
        }

        logger.logInfo(TAG, "execute(_,$command,_,_,$tag): scheduling task")

        // Success is forwarded only while serial is set; the caller receives the BinaryVersion
        // stored from the firmware query, plus the measured time.
        val task = CommandTask(address, command, failureCallback = { error ->
            logger.logInfo(TAG, "execute(_,$command,_,_,$tag): got failure: ($error)")

            failureCallback(error)
        }, successCallback = { result, index ->
            serial?.let { success ->
                logger.logInfo(TAG, "execute(_,$command,_,_,$tag): got success: ($result, $index)")

                successCallback(result, success, index)
            }
        }, tag = tag)

        pendingTasks.add(task)

        startOrNext()
    }

    /**
     * While a connection is open, the running listener's finishConnection advances the queue
     * instead, so this starts nothing.
     */
    private fun startOrNext() {
        if (connection == null) {
            runNextTask()
        }
    }

    private fun runNextTask() {
        // poll returns null on an empty queue, so nothing runs.
        pendingTasks.poll()?.let(nextAction)
    }

    private fun nextWithValidBluetoothSerial(task: CommandTask<*>) {
        // Reached only through switchToValidSerial, after finishConnection has confirmed a
        // connection exists.
        val connection = this.connection!!
        val listener = ConnectionListener(this, task)

        this.listener = listener

        connection.addListener(listener)

        connection.connect(task.address)
    }

    private fun nextWithoutBluetoothSerial(task: CommandTask<*>) {
        // On success the original task goes back to the head of the queue, so it runs next on this
        // connection. On failure the original task is failed with the same error and is not
        // requeued.
        val initialTask = CommandTask(task.address, commandFactory.createFirmwareInfoQuery(), failureCallback = { error ->
            logger.logInfo(TAG, "initial task: failure:$error")

            task.failureCallback(error)
        }, successCallback = { result: BinaryVersion, _ ->
            serial = result

            pendingTasks.addFirst(task)
        })

        val connection = BluetoothConnection.create(context)

        this.connection = connection

        val listener = ConnectionListener(this, initialTask)

        this.listener = listener

        connection.addListener(listener)

        connection.connect(task.address)
    }

    private data class CommandTask<T>(
            val address: String,
            val command: BtCommand<T>,
            val failureCallback: (String) -> Unit,
            val successCallback: (T, Int?) -> Unit,
            val tag: String? = null)

    private class ConnectionListener<T>(
            parent: BtCommandExecutor,
            private val task: CommandTask<T>) : NoOpBleListener() {
        /**
         * Held weakly: once the executor is gone, every callback here does nothing.
         */
        private val parentRef = WeakReference(parent)
        private var startedAt: Long? = null

        override fun onDeviceConnected(name: String?, address: String) {
            parentRef.get()?.run {
                SchedulerHelper.postDelayed(schedulers.ui) {
                    connection?.send(task.command.commandName)
                }
            }
        }

        /**
         * onStarted, onStopped and onReset each fail the task with a fixed message and reset the
         * connection.
         */
        override fun onStarted() {
            onCommandFailed("ConnectionListener::onBluetoothDeviceConnectionFailed")
        }

        override fun onDeviceError(address: String?) {
            val nowMillis = SystemClock.nowMillis()

            parentRef.get()?.schedulers?.ui?.let {
                SchedulerHelper.postDelayed(it) {
                    // Start time for the execution time reported with a parsed reply; if this
                    // never runs, that time is null.
                    startedAt = nowMillis
                }
            }
        }

        override fun onPacketReceived(address: String?, packet: String) {
            handlePacket(packet)
        }

        override fun onStopped() {
            onCommandFailed("ConnectionListener::onPacketReadFailed")
        }

        override fun onReset() {
            onCommandFailed("ConnectionListener::onPacketWriteFailed")
        }

        private fun handlePacket(value: String) {
            parentRef.get()?.schedulers?.let { schedulers ->
                SchedulerHelper.postDelayed(schedulers.ui) {
                    try {
                        val totalTime = SystemClock.nowMillis()
                        // For example, startedAt 1000 and a reply handled at 1250 give 250 as the
                        // callback's Int.
                        val executionTime = startedAt?.let { totalTime - it }

                        task.successCallback(task.command.parse(value), executionTime?.toInt())
                    } catch (cause: BtCommand.UnrecognizedPacketException) {
                        // An unrecognized reply fails the task, but moveOn(false) still follows,
                        // so the connection is kept for the remaining tasks.
                        task.failureCallback("unrecognized response:$value for command:${task.command}, cause:$cause")
                    }

                    moveOn(false)
                }
            }
        }

        private fun onCommandFailed(message: String) {
            parentRef.get()?.let {
                it.logger.logInfo(TAG, "ConnectionListener::onCommandFailed($message)")

                SchedulerHelper.postDelayed(it.schedulers.ui) {
                    task.failureCallback(message)

                    // Errors always pass true, which makes finishConnection close the connection
                    // and clear serial.
                    moveOn(true)
                }
            }
        }

        private fun moveOn(errored: Boolean) {
            parentRef.get()?.let {
                it.logger.logDebug(TAG, "ConnectionListener::moveOn($errored)")
                it.finishConnection(errored)
            }
        }
    }

    private fun finishConnection(errored: Boolean) {
        // Returns early once the connection has been reset, since a later callback would find
        // nothing to finish.
        val connection = connection ?: return

        connection.removeListener(listener!!)

        listener = null

        // Example: tasks A and B queued, A's firmware query succeeds and A is put back at the
        // head, giving [A, B]. The open connection then runs A, then B. After B the queue is
        // empty, so the connection resets.
        if (pendingTasks.isNotEmpty() && !errored && serial != null) {
            switchToValidSerial()
        } else {
            resetConnection()
        }
    }

    /**
     * Closes the connection and clears the firmware version, so the next task opens a new one and
     * queries it again. The short delay lets the current callback finish first.
     */
    private fun resetConnection() {
        connection?.close()
        connection = null
        serial = null

        nextAction = ::nextWithoutBluetoothSerial

        SchedulerHelper.postDelayed(schedulers.ui, delay = 10) {
            startOrNext()
        }
    }

    private fun switchToValidSerial() {
        nextAction = ::nextWithValidBluetoothSerial

        runNextTask()
    }

    private companion object {
        private const val TAG = "BtCommandExecutor"
    }
}

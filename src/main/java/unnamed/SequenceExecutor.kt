/*
 * Runs a chain of device commands against one address: a caller's callback picks each next command
 * from the previous result and version, the active command executor runs it, and each success
 * feeds the next pick while a failure goes to the failure callback. execute() must run on the main
 * thread; it makes a cancel flag, keeps it in a holder and returns it as the handle. Cancelling
 * stops any further steps and failure reports. The cancelable field holds only the newest
 * sequence's holder.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.WeakHolder

class SequenceExecutor(
    private val mCommandExecutorProvider: CommandExecutorProvider,
    private val mPreconditions: Preconditions
) {

    interface CommandHandle {
        fun cancel()
        fun isCancelled(): Boolean
    }

    private var cancelable: WeakHolder<CommandHandle>? = null

    /**
     * Once cancelled it stays cancelled; there is no way to resume a sequence.
     */
    private class CancelableFlag(private var cancelled: Boolean = false) : CommandHandle {
        override fun cancel() {
            if (!cancelled) {
                cancelled = true
            }
        }

        override fun isCancelled() = cancelled
    }

    /**
     * Callbacks from each running sequence read the holder of that sequence's own flag, so a newer
     * execute() does not affect an older sequence.
     */
    fun <T> execute(
        address: String,
        nextCommandCallback: (T?, BinaryVersion?, (CommandResponse<T>) -> Unit) -> Unit,
        failureCallback: (String) -> Unit
    ): CommandHandle {
        mPreconditions.checkIsInMainThread()
        val flag = CancelableFlag()
        cancelable = WeakHolder(flag)
        executeSequence(address, null, null, nextCommandCallback, failureCallback, cancelable)
        return flag
    }

    private fun <T> executeSequence(
        address: String,
        lastResult: T?,
        lastVersion: BinaryVersion?,
        nextCommandCallback: (T?, BinaryVersion?, (CommandResponse<T>) -> Unit) -> Unit,
        failureCallback: (String) -> Unit
    ) {
        // Uses the holder of the newest execute() call, not one tied to the sequence it continues.
        executeSequence(address, lastResult, lastVersion, nextCommandCallback, failureCallback, cancelable)
    }

    private fun <T> executeSequence(
        address: String,
        lastResult: T?,
        lastVersion: BinaryVersion?,
        nextCommandCallback: (T?, BinaryVersion?, (CommandResponse<T>) -> Unit) -> Unit,
        failureCallback: (String) -> Unit,
        holder: WeakHolder<CommandHandle>?
    ) {
        // The first call gets null result and version; if the callback never hands over a command,
        // the sequence simply ends.
        nextCommandCallback(lastResult, lastVersion) { nextCommand ->
            mCommandExecutorProvider.getActiveExecutor().execute(address, nextCommand, { result, version, retryCount ->
                val handle = holder?.getReference()
                // Checked on each reply, so a cancel stops the next step but not a command already
                // sent; a holder that yields no handle also ends the chain.
                if (handle != null && !handle.isCancelled()) {
                    executeSequence(address, result, version, nextCommandCallback, failureCallback, holder)
                }
            }, { cause ->
                val handle = holder?.getReference()
                if (handle != null && !handle.isCancelled()) {
                    failureCallback(cause)
                }
            }, "sequence_" + nextCommand)
        }
    }
}

/*
 * Polls the device status until a caller-supplied condition holds, then reports the ride state
 * once. executeCommand checks it runs on the main thread, sends the first status poll, and returns
 * a CancelFlag. Every later poll is scheduled on the ui scheduler from the previous reply. Each
 * reply is checked against the flag held in pendingCancel and passed to the condition along with
 * the previous status.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.WeakHolder

/**
 * Command executor which keeps sending Status commands until the condition is satisfied.
 */
class ConditionAwaitingCommandExecutor(
    private val mCommandExecutorProvider: CommandExecutorProvider,
    private val mCommandFactory: CommandFactory,
    private val mPreconditions: Preconditions,
    private val mSchedulers: AppSchedulers
) {

    private companion object {
        private const val UPDATE_DELAY_MS = 200L
    }

    class CancelFlag(
        var cancelled: Boolean = false
    )

    /**
     * Previous ride state handed to the condition on each reply. It is never reset, so a new
     * executeCommand call first sees the last state from any earlier loop.
     */
    private var lastStatus: Status.RideState? = null
    /**
     * Shared by every loop this executor starts. Each executeCommand call replaces it, so only the
     * most recently returned flag governs all running loops.
     */
    private var pendingCancel: WeakHolder<CancelFlag>? = null

    /**
     * Form of [executeCommand] used by the measurement flows.
     */
    fun awaitCondition(
        condition: (Status.RideState?, StatusResponse) -> Boolean,
        obd: String,
        onStateChange: (Status.RideState) -> Unit,
        onFailed: (String) -> Unit
    ): CancelFlag = executeCommand(condition, obd, onStateChange, onFailed)

    fun executeCommand(
        conditionBreak: (Status.RideState?, StatusResponse) -> Boolean,
        address: String,
        successCallback: (Status.RideState) -> Unit,
        communicationFailureCallback: (String) -> Unit
    ): CancelFlag {
        mPreconditions.checkIsInMainThread()
        // The first poll goes out before the flag exists. This still works because the callbacks
        // read pendingCancel when a reply arrives, not when the request is sent.
        executeMainCommand(conditionBreak, address, successCallback, communicationFailureCallback)
        val cancelFlag = CancelFlag()
        pendingCancel = WeakHolder(cancelFlag)
        return cancelFlag
    }

    private fun executeMainCommand(
        conditionBreak: (Status.RideState?, StatusResponse) -> Boolean,
        address: String,
        successCallback: (Status.RideState) -> Unit,
        communicationFailureCallback: (String) -> Unit
    ) {
        // Polls the status again with the same condition and callbacks
        fun nextAttempt() {
            executeMainCommand(conditionBreak, address, successCallback, communicationFailureCallback)
        }

        // Each reply does exactly one thing. A met condition ends the loop, a miss schedules one
        // more poll, and a failure ends it.
        mCommandExecutorProvider.getActiveExecutor().execute(
            address,
            mCommandFactory.createSync(),
            successCallback = { statusResponse, _, _ ->
                // Only continue while the flag is still held and not cancelled
                if (pendingCancel?.getReference()?.cancelled != false) {
                    return@execute
                }

                if (conditionBreak(lastStatus, statusResponse)) {
                    successCallback(statusResponse.status)
                } else {
                    // Another poll runs 200 ms later on the ui scheduler, using the same condition
                    // and callbacks.
                    SchedulerHelper.post(
                        mSchedulers.ui,
                        UPDATE_DELAY_MS,
                        ::nextAttempt
                    )
                }
                lastStatus = statusResponse.status
            },
            failureCallback = { errorMessage ->
                if (pendingCancel?.getReference()?.cancelled != false) {
                    return@execute
                }

                communicationFailureCallback(errorMessage)
            },
            tag = "conditional_status",
        )
    }
}

/*
 * Drives a device through five command sequences in a fixed order: it uploads the raw measurement
 * data chunk by chunk with per-chunk checksums, sends the car data, triggers a calculation, polls
 * status until the ride state reaches CALCULATE_END, and reads the measurement back. Each phase
 * runs on its own SequenceExecutor. The executor calls a next-command callback with the previous
 * result, which is null on the first call, and a sink for the next command. Each phase's success
 * branch starts the next executor and stores its handle in cancelable. Failure handlers resend the
 * current command through the saved sink, so a retry never advances a phase.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.WeakHolder
import unnamed.DynoReadResult.DynoReadFailure
import unnamed.DynoReadResult.DynoReadSuccess
import kotlin.math.roundToInt
import unnamed.Calculate as CalculateResult

/**
 * All run state lives in fields, so one instance serves one run at a time. start resets chunkIndex
 * and dataOffset, while the last-callback fields keep earlier values until a new next-command call
 * replaces them.
 */
class EditMeasurementProcedure(
    private val commandFactory: CommandFactory,
    private val calculateExecutor: SequenceExecutor,
    private val carDataExecutor: SequenceExecutor,
    private val getMeasureExecutor: SequenceExecutor,
    private val logger: Logger,
    private val setDataExecutor: SequenceExecutor,
    private val statusExecutor: SequenceExecutor
) {
    private lateinit var address: String
    /**
     * Handle of the executor that is running now. Each phase replaces it, so the handle returned
     * by start always reaches the active phase.
     */
    private var cancelable: SequenceExecutor.CommandHandle? = null
    private lateinit var carData: BtCommand<CarDataResult>
    private lateinit var progressCallback: (Int) -> Unit
    private lateinit var rawData: RawData
    /**
     * Position in rawData.chunks, from 0 to size + 1. A value equal to size means the whole-data
     * checksum step, and anything above it means the upload is finished.
     */
    private var chunkIndex: Int = 0
    /**
     * After each set-data step this holds the end offset, in decoded bytes, of the chunk just
     * sent, which is also where the next chunk starts.
     */
    private var dataOffset: Int = 0
    private lateinit var failureCallback: (Failure) -> Unit
    private lateinit var successCallback: (DynoReadSuccess) -> Unit

    /**
     * Each of these sinks is stored by the latest next-command call of its phase and used by that
     * phase's failure handler to resend. A failure therefore needs an earlier next-command call in
     * the same phase.
     */
    private lateinit var lastSetDataCommandCallback: (BtCommand<SetDataResult>) -> Unit

    private lateinit var lastCarDataCommandCallback: (BtCommand<CarDataResult>) -> Unit

    private lateinit var lastCalculateCommandCallback: (BtCommand<CalculateResult>) -> Unit

    private lateinit var lastStatusCommandCallback: (BtCommand<Status>) -> Unit

    private lateinit var lastGetMeasureCommandCallback: (BtCommand<DynoReadResult>) -> Unit

    fun start(
        address: String,
        rawData: RawData,
        carData: BtCommand<CarDataResult>,
        progressCallback: (Int) -> Unit,
        successCallback: (DynoReadSuccess) -> Unit,
        failureCallback: (Failure) -> Unit
    ): SequenceExecutor.CommandHandle {
        this.address = address
        this.carData = carData
        this.rawData = rawData
        this.failureCallback = failureCallback
        dataOffset = 0
        chunkIndex = 0

        this.progressCallback = progressCallback
        this.successCallback = successCallback

        // The first call in this phase has a null result and sends chunk 0 at offset 0.
        cancelable = setDataExecutor.execute(
            address,
            this::onSetDataNextCommandCallback,
            this::onSetDataFailureCallback
        )

        return ParentCommandListener(this)
    }

    private fun onSetDataNextCommandCallback(
        result: SetDataResult?,
        version: Version?,
        callback: (BtCommand<SetDataResult>) -> Unit
    ) {
        lastSetDataCommandCallback = callback
        if (result == null) {
            sendChunk(dataOffset, callback) {
                failureCallback(Failure("no data?!"))
            }
        } else {
            // A code-13 result is treated as a checksum mismatch and ends the run through
            // failureCallback, with no resend.
            if (result.isCode13()) {
                failureCallback(Failure("crc failed for data offset:${dataOffset}?!"))
            } else {
                // Example with two chunks that decode to 100 and 50 bytes. The null call sends
                // chunk 0 at offset 0 and sets dataOffset to 100. The next success sends chunk 1
                // at 100 and moves dataOffset to 150. The next sends rawData.crc at offset 0. The
                // last makes chunkIndex 3, which is above size, so onDone starts the car-data
                // phase.
                chunkIndex++
                sendChunk(dataOffset, callback) {
                    cancelable = carDataExecutor.execute(
                        address, this::onCarDataNextCommandCallback,
                        this::onCarDataFailureCallback
                    )
                }
            }
        }

        // Advance the offset by the decoded size of the chunk that is sent next
        if (chunkIndex < (rawData.chunks?.size ?: 0)) {
            dataOffset += DataDecoder.decode(rawData.chunks!![chunkIndex].data!!).size
        }
    }

    /**
     * A null chunk list counts as zero chunks, so the upload then goes straight to the whole-data
     * checksum.
     */
    private fun sendChunk(offset: Int, callback: (BtCommand<SetDataResult>) -> Unit, onDone: (() -> Unit)? = null) {
        progressCallback(chunkProgress())
        if (chunkIndex > (rawData.chunks?.size ?: 0)) {
            onDone!!.invoke()
        } else if (chunkIndex == (rawData.chunks?.size ?: 0)) {
            callback(commandFactory.createChecksumData(0, rawData.crc!!))
        } else {
            val chunk = rawData.chunks!![chunkIndex]
            callback(commandFactory.createChecksumData(offset, chunk.crc!!, chunk.data!!))
        }
    }

    /**
     * Once chunkIndex reaches the chunk count, getOrNull yields null and nothing is subtracted;
     * the checksum step ignores the offset anyway.
     */
    private fun onSetDataFailureCallback(message: String) {
        logger.logDebug("EditMeasurementProcedure", "Failed to set data chunk:[$message] for offset:[$dataOffset], retrying!")
        // Resends through the callback stored by the last next-command call, the current chunk at
        // its own offset (dataOffset has already moved on to where that chunk ends).
        sendChunk(dataOffset - (rawData.chunks?.getOrNull(chunkIndex)?.let { DataDecoder.decode(it.data!!).size } ?: 0), lastSetDataCommandCallback)
    }

    /**
     * Spreads upload progress over 0..20 in size + 1 steps, one per chunk plus the checksum. With
     * two chunks, chunkIndex 0..3 gives 0, 7, 13 and 20.
     */
    private fun chunkProgress() = ((20f * chunkIndex) / (rawData.chunks!!.size + 1)).roundToInt()

    private fun onCarDataNextCommandCallback(
        result: CarDataResult?,
        version: Version?,
        callback: (BtCommand<CarDataResult>) -> Unit
    ) {
        lastCarDataCommandCallback = callback
        // A null result marks the first call, so the stored car-data command is sent. A
        // non-success result ends the run and is not resent.
        if (result == null) {
            sendCarData(callback)
        } else {
            if (result.isSuccess()) {
                cancelable = calculateExecutor.execute(
                    address,
                    this::onCalculateNextCommandCallback,
                    this::onCalculateFailureCallback
                )
            } else {
                failureCallback(Failure("failure for car data?!"))
            }
        }
    }

    /**
     * Each phase reports one fixed progress value, and every send reports it again, so retries and
     * status polls repeat the same number.
     */
    private fun carDataProgress() = 40

    private fun sendCarData(callback: (BtCommand<CarDataResult>) -> Unit) {
        progressCallback(carDataProgress())
        callback(carData)
    }

    private fun onCarDataFailureCallback(message: String) {
        logger.logDebug("EditMeasurementProcedure", "Failed to set car data:[$message] retrying!")
        sendCarData(lastCarDataCommandCallback)
    }

    private fun calculateProgress() = 60

    private fun onCalculateNextCommandCallback(
        result: CalculateResult?,
        version: Version?,
        callback: (BtCommand<CalculateResult>) -> Unit
    ) {
        lastCalculateCommandCallback = callback
        if (result == null) {
            sendCalculate(callback)
        } else {
            if (result.isSuccess()) {
                cancelable = statusExecutor.execute(
                    address,
                    this::onStatusNextCommandCallback,
                    this::onStatusFailureCallback
                )
            } else {
                failureCallback(Failure("failure for calculate?!"))
            }
        }
    }

    private fun sendCalculate(callback: (BtCommand<CalculateResult>) -> Unit) {
        progressCallback(calculateProgress())
        callback(commandFactory.createReset())
    }

    private fun onCalculateFailureCallback(message: String) {
        logger.logDebug("EditMeasurementProcedure", "Failed to trigger calculate:[$message] retrying!")
        sendCalculate(lastCalculateCommandCallback)
    }

    private fun statusProgress() = 80

    private fun onStatusNextCommandCallback(
        result: Status?,
        version: Version?,
        callback: (BtCommand<Status>) -> Unit
    ) {
        lastStatusCommandCallback = callback
        if (result == null) {
            sendStatus(callback)
        } else {
            // Any other ride state sends another sync command, so this phase keeps polling until
            // CALCULATE_END with no limit on the number of polls.
            if (result.status == Status.RideState.CALCULATE_END) {
                cancelable = getMeasureExecutor.execute(
                    address,
                    this::onGetMeasureNextCommandCallback,
                    this::onGetMeasureFailureCallback
                )
            } else {
                sendStatus(lastStatusCommandCallback)
            }
        }
    }

    private fun sendStatus(callback: (BtCommand<Status>) -> Unit) {
        progressCallback(statusProgress())
        callback(commandFactory.createSync())
    }

    private fun onStatusFailureCallback(message: String) {
        logger.logDebug("EditMeasurementProcedure", "Failed to trigger status:[$message] retrying!")
        sendStatus(lastStatusCommandCallback)
    }

    private fun measureProgress() = 100

    private fun onGetMeasureNextCommandCallback(
        result: DynoReadResult?,
        version: Version?,
        callback: (BtCommand<DynoReadResult>) -> Unit
    ) {
        lastGetMeasureCommandCallback = callback
        if (result == null) {
            sendMeasure(callback)
        } else {
            // Only these two result types reach a callback; any other DynoReadResult ends this
            // call without one.
            if (result is DynoReadSuccess) {
                successCallback(result)
            } else if (result is DynoReadFailure) {
                failureCallback(result.cause)
            }
        }
    }

    /**
     * The measurement is read back with the command built by createStop.
     */
    private fun sendMeasure(callback: (BtCommand<DynoReadResult>) -> Unit) {
        progressCallback(measureProgress())
        callback(commandFactory.createStop())
    }

    private fun onGetMeasureFailureCallback(message: String) {
        logger.logDebug("EditMeasurementProcedure", "Failed to get measure:[$message] retrying!")
        sendMeasure(lastGetMeasureCommandCallback)
    }

    private companion object {

    }

    /**
     * Because the procedure is held weakly, isCancelled returns true once the reference is gone or
     * nothing has been stored in cancelable. In those cases cancel does nothing.
     */
    private class ParentCommandListener(parent: EditMeasurementProcedure) : SequenceExecutor.CommandHandle {
        private val parentRef = WeakHolder(parent)
        override fun cancel() {
            parentRef.getReference()?.cancelable?.cancel()
        }
        override fun isCancelled() = parentRef.getReference()?.cancelable?.isCancelled() ?: true
    }
}

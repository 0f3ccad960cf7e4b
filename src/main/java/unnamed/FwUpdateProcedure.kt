/*
 * Drives a firmware upload as a chunk-by-chunk exchange. start stores the callbacks and has the
 * data provider load the firmware. It then starts the sequence executor, whose replies arrive in
 * onNextCommandCallback. Each reply either sends the next chunk, resends the last one, or ends the
 * run through the success or failure callback.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.LineReader
import com.welvevia.dynoroad.core.utils.Logger
import kotlin.math.roundToInt

class FwUpdateProcedure(
    private val mCommandFactory: CommandFactory,
    private val mDataProvider: FirmwareDataProvider,
    private val mLogger: Logger,
    private val mSequenceCommandExecutor: SequenceExecutor,
) {
    private lateinit var address: String
    private lateinit var mFailureCallback: (Failure) -> Unit
    private lateinit var mProgressCallback: (Int) -> Unit
    private lateinit var mSuccessCallback: () -> Unit
    /**
     * Kept so that onFailureCallback, which gets no callback of its own, can resend through the
     * most recent one.
     */
    private lateinit var mLastNextCommandCallback: (BtCommand<Fw>) -> Unit
    /**
     * Holds the last chunk read from the provider; it is resent on code 40 and after a send
     * failure.
     */
    private lateinit var mLastChunk: String

    fun start(
        address: String,
        bufferedStreamReaderProvider: () -> LineReader,
        initCallback: (SequenceExecutor.CommandHandle) -> Unit,
        progressCallback: (Int) -> Unit,
        successCallback: () -> Unit,
        failureCallback: (Failure) -> Unit,
    ) {
        this.address = address
        this.mFailureCallback = failureCallback
        this.mProgressCallback = progressCallback
        this.mSuccessCallback = successCallback
        // The executor starts only after loading completes, and its handle is passed to
        // initCallback.
        mDataProvider.loadFirmwareData(bufferedStreamReaderProvider) {
            initCallback(mSequenceCommandExecutor.execute(address, ::onNextCommandCallback, ::onFailureCallback))
        }
    }

    private fun onNextCommandCallback(
        result: Fw?,
        version: Version?,
        nextCommandCallback: (BtCommand<Fw>) -> Unit,
    ) {
        this.mLastNextCommandCallback = nextCommandCallback
        // A null result still reads the next chunk, but running out of data here reports
        // MalformedBinaryFailure instead of success.
        if (result == null) {
            sendChunk(null, nextCommandCallback) {
                mFailureCallback(Failure.MalformedBinaryFailure)
            }
        } else if (result.isSuccess()) {
            // Once no chunk is left after a successful reply, the success callback runs.
            sendChunk(null, nextCommandCallback, mSuccessCallback)
        } else if (result.isCode40()) {
            mLogger.logDebug("FwUpdateProcedure", "Chunk's CRC check failed, retrying!")
            // Resends the same chunk without reading ahead, so progress is not reported again.
            sendChunk(mLastChunk, nextCommandCallback)
        } else if (result.isCode41()) {
            mFailureCallback(Failure.CrcValidationFailure)
        } else {
            mFailureCallback(Failure.OtherFailure("Unrecognized fw:${result.retCode}!"))
        }
    }

    // Resends the given chunk, or reads the next one from the data provider; onEof runs when no chunk is left.
    private fun sendChunk(
        chunk: String?,
        commandCallback: (BtCommand<Fw>) -> Unit,
        onEof: (() -> Unit)? = null,
    ) {
        if (chunk != null) {
            commandCallback(mCommandFactory.createDataWrite(chunk))
        } else {
            mDataProvider.readNextChunk({ str, progress, chunksNum ->
                if (str == null) {
                    // Both callers that pass a null chunk also supply onEof.
                    onEof!!()
                } else {
                    mLastChunk = str
                    mProgressCallback(percentOf(progress, chunksNum))
                    commandCallback(mCommandFactory.createDataWrite(str))
                }
            }) { cause ->
                mFailureCallback(Failure.OtherFailure(cause.toString()))
            }
        }
    }

    private fun onFailureCallback(str: String) {
        mLogger.logDebug(
            "FwUpdateProcedure",
            "Failed to send a chunk:[$str], retrying!",
        )
        // Resends the stored chunk rather than reading a new one.
        sendChunk(mLastChunk, mLastNextCommandCallback)
    }

    private fun percentOf(chunkNo: Int, chunksNum: Int): Int =
        (chunkNo * 100f / chunksNum).roundToInt()

    /**
     * These are the values passed to failureCallback.
     */
    interface Failure {
        data object CrcValidationFailure : Failure
        data object MalformedBinaryFailure : Failure
        data class OtherFailure(val cause: String) : Failure
    }

    companion object
}

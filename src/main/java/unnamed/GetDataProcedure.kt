/*
 * Downloads a data set in two phases over two sequence executors. The info phase repeats the
 * handshake command until a CrcSuccess gives the total size and CRC, and the chunk phase then
 * steps an offset through the data. Each executor calls back with the last result and a next
 * function, and the procedure replies by passing the next command to send. It keeps that function
 * so the failure callbacks can resend. All progress sits in mutable fields that start resets, so
 * starting again overwrites a running download, and the joined chunks are checked against the
 * overall CRC before success is reported.
 */
package unnamed
import unnamed.CrcResult.CrcFailure
import unnamed.CrcResult.CrcSuccess
import unnamed.ChunkWriteResult.ChunkWriteFailure
import unnamed.ChunkWriteResult.ChunkWriteSuccess

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.crc32
import kotlin.math.roundToInt

class GetDataProcedure(
    private val mCommandFactory: CommandFactory,
    private val mGetDataInfoSequenceCommandExecutor: SequenceExecutor,
    private val mGetDataSequenceCommandExecutor: SequenceExecutor,
    private val mLogger: Logger
) {

    private var address: String? = null
    /**
     * Holds the info executor's handle first and the chunk executor's after CrcSuccess, so
     * ProcedureHandle cancels whichever phase is running.
     */
    private var commandHandle: SequenceExecutor.CommandHandle? = null
    private var data: Data? = null
    /**
     * Advances only when a chunk's CRC matches, and is also the offset the failure callback
     * resends.
     */
    private var offset: Int = 0
    /**
     * Latest next functions from each executor, kept so a failure callback can send a retry
     * without a fresh result.
     */
    private var nextCallback: ((BtCommand<ChunkWriteResult>) -> Unit)? = null
    private var initCallback: ((BtCommand<CrcResult>) -> Unit)? = null
    private var progressCallback: ((Int) -> Unit)? = null
    private var successCallback: ((Data) -> Unit)? = null
    private var failureCallback: ((Failure) -> Unit)? = null


    fun start(
        address: String,
        progressCallback: (Int) -> Unit,
        successCallback: (Data) -> Unit,
        failureCallback: (Failure) -> Unit
    ): SequenceExecutor.CommandHandle {

        this.address = address
        this.failureCallback = failureCallback

        offset = 0
        // Starts with no chunks and size 0; the info phase fills crc and size before any chunk is
        // requested.
        data = Data(ArrayList(), "", 0)

        this.progressCallback = progressCallback
        this.successCallback = successCallback

        commandHandle = mGetDataInfoSequenceCommandExecutor.execute(
            address = address,
            nextCommandCallback = ::onInitNextCommandCallback,
            failureCallback = ::onInitFailureCallback
        )

        // Returns a wrapper instead of the executor's handle, because commandHandle is replaced
        // when the chunk phase begins.
        return ProcedureHandle(parent = this)
    }

    private fun onInitNextCommandCallback(
        dataInfo: CrcResult?,
        version: Version?,
        next: (BtCommand<CrcResult>) -> Unit
    ) {
        this.initCallback = next
        // A missing or failed info result sends the handshake again; only CrcSuccess moves on to
        // the chunk executor.
        when (dataInfo) {

            null -> requestGetDataInfo(next = next)

            is CrcFailure -> requestGetDataInfo(next = next)

            is CrcSuccess -> {
                data = data!!.copy(size = dataInfo.size)
                data = data!!.copy(crc = dataInfo.crc)
                commandHandle = mGetDataSequenceCommandExecutor.execute(
                    address = address!!,
                    nextCommandCallback = ::onConsecutiveNextCommandCallback,
                    failureCallback = ::onConsecutiveFailureCallback
                )

            }
        }
    }

    private fun requestGetDataInfo(next: (BtCommand<CrcResult>) -> Unit) {
        next(mCommandFactory.createHandshake())
    }

    private fun onConsecutiveNextCommandCallback(
        getData: ChunkWriteResult?,
        version: Version?,
        next: (BtCommand<ChunkWriteResult>) -> Unit
    ) {
        nextCallback = next
        when (getData) {
            // A missing result and a ChunkWriteFailure both request offset 0; their onDone failure
            // fires only when the known size is 0 or less, because otherwise requestChunk sends a
            // command.
            null -> requestChunk(0, next) { this.failureCallback!!(Failure("no data?!")) }
            is ChunkWriteFailure ->
                requestChunk(0, next) { this.failureCallback!!(getData.cause) }
            is ChunkWriteSuccess -> {
                // The offset moves by the decoded element count, not the string length; a chunk
                // decoding to 500 items moves offset 0 to 500.
                val size = DataDecoder.decode(getData.data).size
                val actualCrc = getData.data.crc32()
                val expectedCrc = getData.crc
                // A chunk is kept only when its CRC matches; otherwise the same offset is requested again.
                if (expectedCrc != actualCrc) {
                    mLogger.logDebug(
                        "GetDataProcedure",
                        "CRC32 mismatch:[${actualCrc}] but expected:[${expectedCrc}], retrying!"
                    )
                } else {
                    data = data!!.copy(
                        chunks = data!!.chunks.plus(
                            element = DataChunk(
                                crc = getData.crc,
                                data = getData.data
                            )
                        )
                    )
                    offset += size
                }
                // With size 1000 and 500-item chunks, offsets 0 and 500 are requested, and at 1000
                // the final check runs.
                requestChunk(offset, next) {
                    // CRC over all kept chunk strings in order; on mismatch a log is written and
                    // the failure callback runs.
                    val fullData = data!!.chunks.map { it.data }.crc32()
                    if (data!!.crc != fullData) {
                        mLogger.logDebug(
                            "GetDataProcedure",
                            "final CRC32 mismatch:[${fullData}] but expected:[${data!!.crc}]"
                        )
                        this.failureCallback!!(Failure("final CRC32 mismatch"))
                    } else {
                        this.successCallback!!(data!!)
                    }
                }
            }

        }
    }

    /**
     * Reports progress for chunkOffset first, then either finishes through onDone once chunkOffset
     * reaches data.size or sends createSetDelay with the offset as readDelay; onDone must be given
     * wherever the end can be reached.
     */
    private fun requestChunk(
        chunkOffset: Int,
        next: (BtCommand<ChunkWriteResult>) -> Unit,
        onDone: (() -> Unit)? = null
    ) {
        val percent = chunkOffset.toPercent()
        progressCallback!!(percent)
        if (chunkOffset >= data!!.size) {
            onDone!!()
        } else {
            next(mCommandFactory.createSetDelay(readDelay = chunkOffset))
        }
    }

    /**
     * initCallback exists only after the info executor has called onInitNextCommandCallback at
     * least once.
     */
    private fun onInitFailureCallback(message: String) {
        mLogger.logDebug("GetDataProcedure", "Failed to get data info:[${message}], retrying!")
        requestGetDataInfo(next = initCallback!!)
    }

    private fun onConsecutiveFailureCallback(message: String) {
        mLogger.logDebug(
            "GetDataProcedure",
            "Failed to get data chunk:[${message}] for offset:[${offset}], retrying!"
        )
        // Resends the same offset, since offset advances only on a CRC match; needs nextCallback
        // from an earlier chunk callback.
        requestChunk(offset, next = nextCallback!!)
    }


    data class DataChunk(
        val crc: String,
        val data: String
    )

    /**
     * chunks grows by one verified chunk at a time, while crc and size come from the info phase.
     */
    data class Data(
        val chunks: List<DataChunk>,
        var crc: String,
        var size: Int
    )

    /**
     * Progress against data.size, rounded, with 100 when the size is 0 or less; 250 of 1000 gives
     * 25.
     */
    private fun Int.toPercent(): Int =
        if (data!!.size <= 0) 100 else (this * 100f / data!!.size).roundToInt()

    /**
     * Holds the procedure through WeakHolder; when getReference returns null, cancel does nothing
     * and isCancelled reports true, as it also does before any executor handle exists.
     */
    private class ProcedureHandle(parent: GetDataProcedure) : SequenceExecutor.CommandHandle {

        private val parent = WeakHolder(reference = parent)

        override fun cancel() {
            parent.getReference()?.also {
                it.commandHandle?.cancel()
            }
        }

        override fun isCancelled(): Boolean {
            return parent.getReference()?.commandHandle?.isCancelled() ?: true
        }
    }
}

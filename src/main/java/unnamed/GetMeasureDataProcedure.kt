/*
 * Reads a measurement buffer in chunks through one sequence executor. Each chunk whose CRC32
 * matches is appended to a string, until the offset reaches bufferSizeB from the DynoReadSuccess
 * given to start. The executor calls back with each result and a next function, and the procedure
 * replies with a createSetChannel command for the current offset. It keeps next so a transport
 * failure can resend. start must run before any callback, because it is the only place the
 * lateinit fields are set.
 */
package unnamed
import unnamed.DynoReadResult.DynoReadSuccess
import unnamed.ChunkReadResult.ChunkReadFailure
import unnamed.ChunkReadResult.ChunkReadSuccess

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.crc32
import kotlin.math.roundToInt

    class GetMeasureDataProcedure(
        private val mCommandFactory: CommandFactory,
        private val mLogger: Logger,
        private val mSequenceCommandExecutor: SequenceExecutor
    ) {

        private lateinit var address: String
        private lateinit var mGetMeasure: DynoReadSuccess

        private lateinit var mFailureCallback: (Failure) -> Unit
        private lateinit var mSuccessCallback: (String) -> Unit
        private lateinit var mProgressCallback: (Int) -> Unit

        /**
         * The accepted chunk strings joined in order, handed whole to the success callback.
         */
        private var accumulatedData: String = ""

        /**
         * Grows by the decoded element count of each accepted chunk and is compared against
         * bufferSizeB.
         */
        private var offset: Int = 0
        private var nextCallback: ((BtCommand<ChunkReadResult>) -> Unit)? = null

        fun start(
            address: String,
            getMeasure: DynoReadSuccess,
            progressCallback: (Int) -> Unit,
            successCallback: (String) -> Unit,
            failureCallback: (Failure) -> Unit
        ): SequenceExecutor.CommandHandle {

            accumulatedData = ""
            this.address = address
            this.mGetMeasure = getMeasure
            this.mFailureCallback = failureCallback

            offset = 0

            this.mProgressCallback = progressCallback
            this.mSuccessCallback = successCallback

            return mSequenceCommandExecutor.execute(
                address = address,
                nextCommandCallback = ::onNextCommandCallback,
                failureCallback = ::onFailureCallback
            )
        }

        private fun onNextCommandCallback(
            getData: ChunkReadResult?,
            version: Version?,
            next: (BtCommand<ChunkReadResult>) -> Unit
        ) {
            nextCallback = next
            // A ChunkReadFailure ends the procedure through the failure callback with no retry,
            // unlike a CRC mismatch, which requests the same offset again.
            when (getData) {
                // With no result yet, offset 0 is requested; this failure fires only when
                // bufferSizeB is 0 or less.
                null -> requestChunk(0, next) { mFailureCallback(Failure("no data?!")) }
                is ChunkReadSuccess -> {
                    val size = DataDecoder.decode(getData.data).size
                    val actualCrc = getData.data.crc32()
                    val expectedCrc = getData.crc
                    // A chunk is kept only when its CRC matches; otherwise the same offset is requested again.
                    if (expectedCrc != actualCrc) {
                        this.mLogger.logDebug(
                            "GetDataProcedure",
                            "CRC32 mismatch:[${actualCrc}] but expected:[${expectedCrc}], retrying!"
                        )
                    } else {
                        accumulatedData += getData.data
                        offset += size
                    }
                    // With bufferSizeB 1000 and 400-item chunks, offsets 0, 400 and 800 are
                    // requested, and then success comes at 1200 with progress 120.
                    requestChunk(offset, next) {
                        mSuccessCallback(accumulatedData)
                    }

                }

                is ChunkReadFailure -> mFailureCallback(getData.cause)
            }
        }

        private fun requestChunk(
            chunkOffset: Int,
            next: (BtCommand<ChunkReadResult>) -> Unit,
            onDone: (() -> Unit)? = null
        ) {
            val percent = chunkOffset.toPercent()
            mProgressCallback(percent)
            // Progress is reported before the end check, so the last report uses the final offset.
            if (chunkOffset >= mGetMeasure.bufferSizeB) {
                onDone!!()
            } else {
                next(mCommandFactory.createSetChannel(offset = chunkOffset))
            }
        }


        private fun onFailureCallback(message: String) {
            mLogger.logDebug(
                "GetDataProcedure",
                "Failed to get data chunk:[${message}] for offset:[${offset}], retrying!"
            )
            // Sends the command for the unchanged offset again, using the last stored next
            // function.
            requestChunk(offset, next = nextCallback!!)
        }

        private fun Int.toPercent(): Int =
            if (mGetMeasure.bufferSizeB <= 0) 100 else (this * 100f / mGetMeasure.bufferSizeB).roundToInt()
    }

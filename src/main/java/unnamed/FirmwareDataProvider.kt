/*
 * Loads a firmware image, stored as a JSON array of primitives, on the io scheduler. It then
 * serves the array one element per readNextChunk call. loadFirmwareData resets the shared data,
 * error and index state. The caller's callback is always posted to the ui scheduler when loading
 * ends, and readNextChunk is meant to follow that callback.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.LineReader
import com.welvevia.dynoroad.core.utils.Logger
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Provides firmware data in small manageable chunks.
 */
class FirmwareDataProvider(
    private val mLogger: Logger,
    private val mSchedulers: AppSchedulers
) {
    companion object {
        private const val LOGGER_TAG = "FwDataProvider"

        /**
         * Compared with the character count of the joined lines, so the limit is 1,048,576
         * characters.
         */
        private const val BUFFER_SIZE = 1024L * 1024L
    }

    enum class DataError {
        /**
         * Data is malformed.
         */
        FirmwareDataMalformed,

        /**
         * Data size is too big.
         */
        FirmwareDataSizeInvalid
    }

    private var data: List<JsonPrimitive>? = null
    private var error: DataError? = null

    private var index = 0

    fun loadFirmwareData(bufferedStreamReaderProvider: () -> LineReader, callback: () -> Unit) {
        data = null
        error = null
        index = 0

        SchedulerHelper.post(mSchedulers.io) {
            var lineReader: LineReader? = null
            val allData = StringBuilder()
            try {
                lineReader = bufferedStreamReaderProvider()
                do {
                    val line = lineReader.readLine()
                    if (line != null) {
                        // Lines are joined with no separator, so the JSON may span lines freely.
                        allData.append(line)
                        // The size is checked after each line. Reading stops as soon as the total
                        // passes the limit, and nothing is decoded.
                        if (allData.length > BUFFER_SIZE) {
                            error = DataError.FirmwareDataSizeInvalid
                            break
                        }
                    }
                } while (line != null)
                if (error == null) {
                    data = Json.decodeFromString<List<JsonPrimitive>>(allData.toString())
                }
            } catch (e: SerializationException) {
                mLogger.logInfo(LOGGER_TAG, "init(_,_): malformed data:[$allData]: ${e.stackTraceToString()}")
                error = DataError.FirmwareDataMalformed
            } catch (e: IOException) {
                mLogger.logInfo(LOGGER_TAG, "init(_,_): read failed: ${e.stackTraceToString()}")
                error = DataError.FirmwareDataMalformed
            } finally {
                lineReader?.close()
                // This runs in finally, so the callback fires after success, oversize, and both
                // caught failures alike.
                SchedulerHelper.post(mSchedulers.ui, callback = callback)
            }
        }
    }

    fun readNextChunk(successCallback: (data: String?, currentIndex: Int, totalCount: Int) -> Unit, failureCallback: (DataError) -> Unit) {
        val dataCopy = data
        if (dataCopy == null) {
            // When data is null, the stored error is reported, posted to ui.
            SchedulerHelper.post(mSchedulers.ui) { failureCallback(error!!) }
        } else if (index < dataCopy.size) {
            // With three elements, the calls yield (e0, 1, 3), (e1, 2, 3), (e2, 3, 3), then (null,
            // 3, 3). Content is delivered synchronously, but the end marker is posted.
            val content = dataCopy[index].contentOrNull
            successCallback(content, index + 1, dataCopy.size)
            index++
        } else {
            SchedulerHelper.post(mSchedulers.ui) { successCallback(null, index, index) }
        }
    }
}

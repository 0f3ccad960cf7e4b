/*
 * Wraps the procedure's raw data result in the RawData and RawDataChunk interfaces. crc is copied
 * as is, and each chunk is mapped into a RawDataChunkImpl in the same order. Each chunk keeps its
 * own crc and data strings.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

class RawDataConverter {
    fun toRawData(runtimeRawData: GetDataProcedure.Data): RawData = RawDataImpl(runtimeRawData)

    class RawDataImpl(rawData: GetDataProcedure.Data): RawData {
        override val crc: String = rawData.crc
        override val chunks: List<RawDataChunkImpl> = rawData.chunks.map { RawDataChunkImpl(it) }

        class RawDataChunkImpl(chunk: GetDataProcedure.DataChunk): RawDataChunk {
            override val crc: String = chunk.crc
            override val data: String = chunk.data
        }
    }
}

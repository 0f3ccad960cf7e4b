package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

class RawDataChunkImpl(measurement: MeasurementResultModel, index: Int, override val data: String) : RawDataChunk {
    /**
     * Requires the CRC list to exist and to have an entry at this index.
     */
    override val crc: String = measurement.rawDataChunksCrc!![index]
}

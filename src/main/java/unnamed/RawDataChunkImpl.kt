/*
 * Raw data chunk holding a CRC and its data string, either given directly or looked up by index.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

class RawDataChunkImpl(override val crc: String, override val data: String) : RawDataChunk {
    /**
     * Takes the CRC at the same index in the measurement's rawDataChunksCrc and throws if that
     * list is null or too short.
     */
    constructor(measurement: MeasurementResultModel, index: Int, data: String) : this(measurement.rawDataChunksCrc!![index], data)
}

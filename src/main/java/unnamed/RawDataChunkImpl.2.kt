package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

/**
 * Holds one raw-data chunk together with its own checksum.
 */
class RawDataChunkImpl(override val crc: String, override val data: String) : RawDataChunk

/*
 * Data-class chunk whose secondary constructor copies crc and data from any RawDataChunk.
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

data class RawDataChunkImpl (
    override val crc: String?,
    override val data: String?
): RawDataChunk {
    constructor(rawDataChunk: RawDataChunk) : this(rawDataChunk.crc, rawDataChunk.data)
}

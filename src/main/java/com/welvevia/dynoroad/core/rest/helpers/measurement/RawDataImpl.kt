/*
 * Concrete RawData whose copy constructor converts each chunk to RawDataChunkImpl, and a null list
 * stays null.
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

data class RawDataImpl(
    override val crc: String?,
    override val chunks: List<RawDataChunkImpl>?
): RawData {
    constructor(rawData: RawData) : this(rawData.crc, rawData.chunks?.map { RawDataChunkImpl(it) })
}

/*
 * Raw data is a CRC plus chunks, and it is valid only when both are non-null.
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

interface RawData {

    val crc: String?

    val chunks: List<RawDataChunk>?

    fun isValid() = crc != null && chunks != null
}

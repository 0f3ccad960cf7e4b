/*
 * One raw data chunk: a CRC string and a data string, both nullable.
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

interface RawDataChunk {
    val crc: String?

    val data: String?
}

package com.welvevia.dynoroad.core.utils

import java.util.zip.CRC32

/**
 * CRC-32 (java.util.zip.CRC32) of the UTF-8 text, as 8 lowercase hex digits like the device
 * sends them.
 */
fun String.crc32(): String = listOf(this).crc32()

/**
 * CRC-32 over the strings one after another (the same as over their concatenation).
 */
fun List<String>.crc32(): String {
    val crc = CRC32()
    forEach { crc.update(it.toByteArray(Charsets.UTF_8)) }
    return "%08x".format(crc.value)
}

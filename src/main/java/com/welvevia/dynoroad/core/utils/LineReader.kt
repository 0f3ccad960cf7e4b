/*
 * Reads text one line at a time; readLine may return null.
 */
package com.welvevia.dynoroad.core.utils

interface LineReader {
    fun readLine(): String?
    fun close()
}

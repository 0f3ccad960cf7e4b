package com.welvevia.dynoroad.core.utils

import com.soywiz.klock.DateFormat
import com.soywiz.klock.format
import com.soywiz.klock.parse
import kotlin.math.roundToLong

object TimestampFormats {
    val isoFormat = DateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private val timeFormat = DateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into Unix seconds, rounding the millisecond value.
     */
    fun String.parseTimestamp(): Long = this
        .let { (timeFormat.parse(it).utc.unixMillisLong / 1000.0).roundToLong() }

    /** The same, for callers that pass the text: TimestampFormats.parseTimestamp(text). */
    @JvmName("parseTimestampOf")
    fun parseTimestamp(text: String): Long = text.parseTimestamp()

    /**
     * Expects Unix seconds; multiplied by 1000 because the formatter works in milliseconds.
     */
    fun formatTimestamp(timestamp: Long): String = timeFormat.format(timestamp * 1000L)

    /** The same for Unix seconds held in an Int, as nowSeconds() gives them. */
    fun formatTimestamp(timestamp: Int): String = formatTimestamp(timestamp.toLong())
}

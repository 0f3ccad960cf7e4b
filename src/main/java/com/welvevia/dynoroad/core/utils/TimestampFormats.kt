package com.welvevia.dynoroad.core.utils

import unnamed.TimeFormat
import unnamed.TimeFormatter
import unnamed.UnixTime
import kotlin.math.roundToLong

object TimestampFormats {
    val isoFormat = TimeFormat.DEFAULT.create("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private val timeFormat = TimeFormat.DEFAULT.create("yyyy-MM-dd HH:mm:ss")

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into Unix seconds, rounding the millisecond value.
     */
    fun String.parseTimestamp(): Long = this
        .let { UnixTime.toMillis(TimeFormatter.parse(timeFormat, it).toUnixTime()).millisToSeconds().roundToLong() }

    /**
     * Expects Unix seconds; multiplied by 1000 because the formatter works in milliseconds.
     */
    fun formatTimestamp(timestamp: Long): String = TimeFormatter.format(timeFormat, timestamp * 1000L)
}

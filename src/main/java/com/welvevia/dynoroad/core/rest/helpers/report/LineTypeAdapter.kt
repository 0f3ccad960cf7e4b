/*
 * Moshi adapter that reads and writes a LineType as its integer code.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LineTypeAdapter {
    /**
     * An unknown code makes !! throw NullPointerException.
     */
    @FromJson
    fun fromJson(value: Int) = LineType.fromRaw(value)!!

    @ToJson
    fun toJson(value: LineType) = value.raw
}

/*
 * Moshi adapter that reads and writes a LineSize as its integer code.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LineSizeAdapter {
    /**
     * An unknown code fails the !! and throws NullPointerException.
     */
    @FromJson
    fun fromJson(value: Int) = LineSize.fromRaw(value)!!

    @ToJson
    fun toJson(value: LineSize) = value.raw
}

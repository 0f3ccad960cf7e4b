/*
 * Serializable curve style whose size and type are stored as floats under the JSON keys size and
 * type, are required when decoding, and are exposed as integers by rounding.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class ChartCurveParametersImpl(
    @Required
    override val color: String? = null,
    @Required
    @SerialName("size")
    val sizeF: Float? = null,
    @Required
    @SerialName("type")
    val typeF: Float? = null,
) : ChartCurveParameters {
    /**
     * Rounds to the nearest integer with halves going up, e.g. 2.5 gives 3 and 2.4 gives 2, while
     * null stays null.
     */
    override val size: Int?
        get() = sizeF?.roundToInt()

    override val type: Int?
        get() = typeF?.roundToInt()
}

/*
 * Immutable data-class form of SlopeData, whose secondary constructor builds an instance from any
 * other SlopeData implementation.
 */
package com.welvevia.dynoroad.core.rest.helpers.performance

data class SlopeDataImpl(
    override val percentage: Float,
    override val data: Map<Float, Float>,
) : SlopeData {
    constructor(slopeData: SlopeData) : this(slopeData.percentage, slopeData.data)
}

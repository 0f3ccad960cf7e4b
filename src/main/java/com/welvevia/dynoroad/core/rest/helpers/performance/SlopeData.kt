/*
 * Exposes a slope percentage together with a map of float keys to float values.
 */
package com.welvevia.dynoroad.core.rest.helpers.performance

interface SlopeData {
    val percentage: Float
    val data: Map<Float, Float>
}

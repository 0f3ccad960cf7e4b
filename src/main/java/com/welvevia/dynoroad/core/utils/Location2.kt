/*
 * Position as latitude, longitude, altitude; GeodeticUtils reads degrees and metres.
 */
package com.welvevia.dynoroad.core.utils

data class Location2(val latitude: Float, val longitude: Float, val altitude: Float) {
    override fun toString(): String = "Location(latitude=$latitude, longitude=$longitude, altitude=$altitude)"
}

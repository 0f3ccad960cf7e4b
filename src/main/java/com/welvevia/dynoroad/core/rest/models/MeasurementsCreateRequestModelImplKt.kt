/*
 * Lets a `MeasurementsCreateRequestModelImpl` drive a for loop, yielding all fourteen property
 * values.
 */
package com.welvevia.dynoroad.core.rest.models

// Iterates over the property values in declaration order.
operator fun MeasurementsCreateRequestModelImpl.iterator(): Iterator<Any?> {
    // Each call builds a new list from the current values.
    return listOf(
        data,
        gearRatio,
        maxSpeedKmh,
        name,
        normalization,
        rawData,
        rimDiameter,
        serialNumber,
        temperatureC,
        tireAspectRatio,
        tireWidth,
        trans,
        carId,
        smoothness
    ).iterator()
}

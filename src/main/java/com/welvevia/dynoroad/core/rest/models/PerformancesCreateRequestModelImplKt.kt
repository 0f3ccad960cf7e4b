/*
 * Lets a PerformancesCreateRequestModelImpl be used in a for loop, yielding its eight properties
 * in constructor order, nulls included.
 */
package com.welvevia.dynoroad.core.rest.models

@Suppress("unused")
operator fun PerformancesCreateRequestModelImpl.iterator(): Iterator<Any?> =
    listOf(
        carId,
        distanceIntervalsM,
        maxSpeedKmh,
        slope,
        speedIntervalsKmh,
        timeIntervalsS,
        totalDistanceM,
        totalTimeS,
    ).iterator()

@file:JvmName("SlopeDataKt")

package com.welvevia.dynoroad.core.rest.helpers.performance

// Flattens to [percentage, key1, value1, key2, value2, ...]
fun SlopeData.flatToDb(): List<Float> = listOf(percentage) + data.map { it.key to it.value }.flatMap { (speed, torque) ->
    listOf(speed, torque)
}

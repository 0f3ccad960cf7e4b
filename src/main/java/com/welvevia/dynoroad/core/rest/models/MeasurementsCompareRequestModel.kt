/*
 * Bundles integer measurement references with a smoothness value and a type string.
 */
package com.welvevia.dynoroad.core.rest.models

data class MeasurementsCompareRequestModel(
	val measurements: List<Int>,
	val smoothness: Int,
	val type: String
)

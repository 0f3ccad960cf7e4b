/*
 * Exposes a single chart URL string for a measurements comparison.
 */
package com.welvevia.dynoroad.core.rest.models

interface MeasurementsCompareResponseModel {
	val chartUrl: String
}

/*
 * Declares the inputs for creating a measurement: carId, name, data, normalization, gearRatio and
 * rawData may be null, and every other field is required.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData

interface MeasurementsCreateRequestModel {
	val carId: Int?
	val data: String?
	val gearRatio: Float?
	val maxSpeedKmh: Int
	val name: String?
	val normalization: String?
	val rawData: RawData?
	val rimDiameter: Float
	val serialNumber: String
	val smoothness: Int
	val temperatureC: Int
	val tireAspectRatio: Int
	val tireWidth: Int
	val trans: Int
}

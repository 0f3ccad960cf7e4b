/*
 * Holds one car record decoded from JSON by Moshi. The Json annotations map snake_case keys onto
 * the CarsGetDataModel properties, and a second constructor converts any other implementation of
 * that interface into this data class.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

/**
 * Only remoteId and updatedAtDate are non-nullable. gearNo, gearRatio and trans are the only
 * parameters with defaults, so those three are the only ones a caller may leave out.
 */
data class CarsGetDataModelImpl(
	override val brand: String?,
	@Json(name = "brand_id") override val brandId: Int?,
	@Json(name = "brand_logo_base64") override val brandLogoBase64: String?,
	override val engine: String?,
	@Json(name = "gear") override val gearNo: Int? = null,
	@Json(name = "gear_ratio") override val gearRatio: Float? = null,
	override val mass: Int?,
	override val model: String?,
	override val name: String?,
	override val power: Int?,
	@Json(name = "registration_number") override val registrationNumber: String?,
	@Json(name = "id") override val remoteId: Int,
	@Json(name = "rim_diameter") override val rimDiameter: Float?,
	@Json(name = "tire_ar") override val tireAspectRatio: Int?,
	@Json(name = "tire_width") override val tireWidth: Int?,
	override val trans: Int? = null,
	@Json(name = "updated_at") override val updatedAtDate: String,
	override val vin: String?
) : CarsGetDataModel {
	/**
	 * Copies all eighteen properties from any CarsGetDataModel, so a value of another
	 * implementation gains this class's data-class equality and copy behaviour.
	 */
	constructor(value: CarsGetDataModel): this(
		brand = value.brand,
		brandId = value.brandId,
		brandLogoBase64 = value.brandLogoBase64,
		engine = value.engine,
		gearNo = value.gearNo,
		gearRatio = value.gearRatio,
		mass = value.mass,
		model = value.model,
		name = value.name,
		power = value.power,
		registrationNumber = value.registrationNumber,
		remoteId = value.remoteId,
		rimDiameter = value.rimDiameter,
		tireAspectRatio = value.tireAspectRatio,
		tireWidth = value.tireWidth,
		trans = value.trans,
		updatedAtDate = value.updatedAtDate,
		vin = value.vin
	)
}

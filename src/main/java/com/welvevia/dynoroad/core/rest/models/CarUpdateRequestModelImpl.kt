/*
 * Holds the body of a car update request that Moshi converts to and from JSON. Every property is
 * nullable and defaults to null, so a caller can name only the fields it changes. The secondary
 * constructor copies any CarUpdateRequestModel implementation into this concrete data class.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class CarUpdateRequestModelImpl(
    override val brand: String? = null,
    @Json(name = "brand_id") override val brandId: Int? = null,
    override val engine: String? = null,
    @Json(name = "gear") override val gearNo: Int? = null,
    @Json(name = "gear_ratio") override val gearRatio: Float? = null,
    override val mass: Int? = null,
    override val model: String? = null,
    override val name: String? = null,
    @Json(name = "registration_number") override val registrationNumber: String? = null,
    @Json(name = "rim_diameter") override val rimDiameter: Float? = null,
    @Json(name = "tire_ar") override val tireAspectRatio: Int? = null,
    @Json(name = "tire_width") override val tireWidth: Int? = null,
    override val trans: Int? = null,
    override val vin: String? = null,
) : CarUpdateRequestModel {
    /**
     * The arguments are passed by position, so their order must match the primary constructor.
     * Neighbouring arguments of the same type, such as tireAspectRatio and tireWidth (both Int?),
     * would compile even if swapped.
     */
    constructor(carUpdateRequestModel: CarUpdateRequestModel) : this(
        carUpdateRequestModel.brand,
        carUpdateRequestModel.brandId,
        carUpdateRequestModel.engine,
        carUpdateRequestModel.gearNo,
        carUpdateRequestModel.gearRatio,
        carUpdateRequestModel.mass,
        carUpdateRequestModel.model,
        carUpdateRequestModel.name,
        carUpdateRequestModel.registrationNumber,
        carUpdateRequestModel.rimDiameter,
        carUpdateRequestModel.tireAspectRatio,
        carUpdateRequestModel.tireWidth,
        carUpdateRequestModel.trans,
        carUpdateRequestModel.vin,
    )
}

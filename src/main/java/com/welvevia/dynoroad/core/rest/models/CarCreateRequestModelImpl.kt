/*
 * Holds the body of a car-creation request as a data class whose @Json annotations map several
 * properties to snake_case JSON keys, such as gearNo to gear and tireAspectRatio to tire_ar. A
 * copy constructor builds it from any CarCreateRequestModel. An extension iterator walks its
 * fourteen values in declaration order.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

/**
 * Of the text fields only name is non-nullable, and power, registrationNumber and vin default to
 * null so callers may omit them. The numeric fields have no defaults and must always be given.
 */
data class CarCreateRequestModelImpl(
    override val brand: String?,
    override val engine: String?,
    @Json(name = "gear")
    override val gearNo: Int,
    @Json(name = "gear_ratio")
    override val gearRatio: Float,
    override val mass: Int,
    override val model: String?,
    override val name: String,
    override val power: String? = null,
    @Json(name = "registration_number")
    override val registrationNumber: String? = null,
    @Json(name = "rim_diameter")
    override val rimDiameter: Float,
    @Json(name = "tire_ar")
    override val tireAspectRatio: Int,
    @Json(name = "tire_width")
    override val tireWidth: Int,
    override val trans: Int,
    override val vin: String? = null
) : CarCreateRequestModel {
    /**
     * Copies each property of the given model one to one, turning a value of any implementation
     * into this class and its JSON key mapping.
     */
    constructor(
        carCreateRequestModel: CarCreateRequestModel
    ) : this(
        brand = carCreateRequestModel.brand,
        engine = carCreateRequestModel.engine,
        gearNo = carCreateRequestModel.gearNo,
        gearRatio = carCreateRequestModel.gearRatio,
        mass = carCreateRequestModel.mass,
        model = carCreateRequestModel.model,
        name = carCreateRequestModel.name,
        power = carCreateRequestModel.power,
        registrationNumber = carCreateRequestModel.registrationNumber,
        rimDiameter = carCreateRequestModel.rimDiameter,
        tireAspectRatio = carCreateRequestModel.tireAspectRatio,
        tireWidth = carCreateRequestModel.tireWidth,
        trans = carCreateRequestModel.trans,
        vin = carCreateRequestModel.vin
    )
}

// Iterates over all fields in declaration order.
operator fun CarCreateRequestModelImpl.iterator(): Iterator<Any?> = listOf(
    brand,
    engine,
    gearNo,
    gearRatio,
    mass,
    model,
    name,
    power,
    registrationNumber,
    rimDiameter,
    tireAspectRatio,
    tireWidth,
    trans,
    vin
).iterator()

/*
 * Every field of this car update is nullable, so an update may carry any subset of values. Unlike
 * the create request, it has brandId and no power field.
 */
package com.welvevia.dynoroad.core.rest.models

interface CarUpdateRequestModel {
    val brand: String?
    val brandId: Int?
    val engine: String?
    val gearNo: Int?
    val gearRatio: Float?
    val mass: Int?
    val model: String?
    val name: String?
    val registrationNumber: String?
    val rimDiameter: Float?
    val tireAspectRatio: Int?
    val tireWidth: Int?
    val trans: Int?
    val vin: String?
}

/*
 * Fields for creating a car: the descriptive text fields are nullable, while name and the numeric
 * fields are required.
 */
package com.welvevia.dynoroad.core.rest.models

interface CarCreateRequestModel {
    val brand: String?
    val engine: String?
    val gearNo: Int
    val gearRatio: Float
    val mass: Int
    val model: String?
    val name: String
    val power: String?
    val registrationNumber: String?
    val rimDiameter: Float
    val tireAspectRatio: Int
    val tireWidth: Int
    val trans: Int
    val vin: String?
}

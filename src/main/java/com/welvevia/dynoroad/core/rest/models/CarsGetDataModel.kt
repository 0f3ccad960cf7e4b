package com.welvevia.dynoroad.core.rest.models

/**
 * Every field except remoteId is nullable, so readers must handle a missing value for any of them.
 */
interface CarsGetDataModel {

    /**
     * Non-null, so every implementation must supply it.
     */
    val remoteId: Int

    /**
     * Brand name
     */
    val brand: String?

    val model: String?

    /**
     * Car NinckName
     */
    val name: String?

    val mass: Int?

    /**
     * Car engine description
     */
    val engine: String?

    val gearNo: Int?

    /**
     * Gears ratio
     */
    val gearRatio: Float?

    val trans: Int?

    /**
     * Rims diameter
     */
    val rimDiameter: Float?

    val tireAspectRatio: Int?
    val tireWidth: Int?

    val registrationNumber: String?

    /**
     *  Car brand logo (Base64 encoding)
     */
    val brandLogoBase64: String?

    val updatedAtDate: String
    val brandId: Int?

    /**
     * Vehicle identification number
     */
    val vin: String?

    val power: Int?
}

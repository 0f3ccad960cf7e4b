/*
 * Declares the settings read back in a response: a smaller set than SettingsRequestModel, plus
 * chartOrder, which the request lacks.
 */
package com.welvevia.dynoroad.core.rest.models

import kotlinx.serialization.json.JsonElement

interface SettingsResponseModel {
    /**
     * Most fields are nullable, but chartCurve and the three displayCar flags are not, so every
     * implementation must always supply them.
     */
    val calibrationDefaultGear: Int?
    val calibrationDuration: Int?
    val calibrationRpm: Int?
    val calibrationTime: Int?
    val chartAddress: String?
    val chartCity: String?
    val chartCompanyName: String?
    val chartCountry: String?
    val chartCurve: JsonElement
    val chartEmail: String?
    val chartOrder: String?
    val chartPhone: String?
    val chartWww: String?
    val chartZipCode: String?
    val displayCarName: Boolean
    val displayCarRegistrationNumber: Boolean
    val displayCarVin: Boolean
    val generalAutoConnection: Boolean?
    val generalBluetoothMode: String?
    val measurementRpm: Int?
    val measurementTimeDown: Int?
    val measurementTimeUp: Int?
    val resultNormalization: String?
    val resultPower: String?
    val resultTemperature: String?
    val resultTorque: String?
    val resultType: String?
    val resultUnitOfSpeed: String?
}

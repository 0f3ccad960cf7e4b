/*
 * Declares the settings that can be sent in a request, grouped by name prefix into calibration,
 * chart, display, general, measurement and result settings. Every property is nullable, chartCurve
 * included, so an implementation can leave any setting unset.
 */
package com.welvevia.dynoroad.core.rest.models

import kotlinx.serialization.json.JsonElement

interface SettingsRequestModel {
    /**
     * Fields such as calibrationAuto, calibrationSound, generalGui, measurementConstantSpeed and
     * resultGeneratedResult exist here but have no counterpart in SettingsResponseModel.
     */
    val calibrationAuto: Boolean?
    val calibrationDefaultGear: Int?
    val calibrationDuration: Int?
    val calibrationRpm: Int?
    val calibrationSound: String?
    val calibrationTime: Int?
    val chartAddress: String?
    val chartCity: String?
    val chartCompanyName: String?
    val chartCompareFrom: String?
    val chartCountry: String?
    val chartCurve: JsonElement?
    val chartEmail: String?
    val chartPhone: String?
    val chartWww: String?
    val chartZipCode: String?
    val displayCarName: Boolean?
    val displayCarRegistrationNumber: Boolean?
    val displayCarVin: Boolean?
    val generalAutoConnection: Boolean?
    val generalBluetoothMode: String?
    val generalGui: String?
    val generalHorsepower: String?
    val generalPrivacyPolicy: Boolean?
    val generalRegulations: Boolean?
    val measurementAuto: Boolean?
    val measurementConstantSpeed: Int?
    val measurementMinimalFinalRpm: Int?
    val measurementRpm: Int?
    val measurementSound: String?
    val measurementTimeDown: Int?
    val measurementTimeUp: Int?
    val resultGeneratedResult: String?
    val resultNormalization: String?
    val resultPower: String?
    val resultTemperature: String?
    val resultTorque: String?
    val resultType: String?
    val resultUnitOfSpeed: String?
}

/*
 * Holds the settings that a client sends as one JSON request body, with every field optional. The
 * primary constructor maps each Kotlin property to a snake_case JSON key through Moshi's @Json
 * annotation. The secondary constructor copies any SettingsRequestModel into this data class,
 * after which copy() can change single fields and equals() compares every value. Each property
 * defaults to null, so a caller can name only the settings it means to send.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json
import kotlinx.serialization.json.JsonElement

/**
 * Several JSON keys drop the property's prefix or use another word: chartAddress is written as
 * "address", resultPower as "power", and displayCarRegistrationNumber as "display_car_plate".
 * Anyone matching these against server field names must read the annotation, not the property.
 * With Moshi's default writer, null values are left out of the output. So
 * SettingsRequestModelImpl(measurementRpm = 3000) produces only {"measurement_rpm":3000}, unless
 * the adapter in use is set to serialize nulls. chartCurve is a kotlinx JsonElement rather than a
 * typed field, so the curve is kept as a raw JSON tree.
 */
data class SettingsRequestModelImpl(
    @Json(name = "calibration_auto")
    override val calibrationAuto: Boolean? = null,
    @Json(name = "calibration_default_gear")
    override val calibrationDefaultGear: Int? = null,
    @Json(name = "calibration_duration")
    override val calibrationDuration: Int? = null,
    @Json(name = "calibration_rpm")
    override val calibrationRpm: Int? = null,
    @Json(name = "calibration_sound")
    override val calibrationSound: String? = null,
    @Json(name = "calibration_time")
    override val calibrationTime: Int? = null,
    @Json(name = "address")
    override val chartAddress: String? = null,
    @Json(name = "city")
    override val chartCity: String? = null,
    @Json(name = "compare_from")
    override val chartCompareFrom: String? = null,
    @Json(name = "country")
    override val chartCountry: String? = null,
    @Json(name = "curve")
    override val chartCurve: JsonElement? = null,
    @Json(name = "email")
    override val chartEmail: String? = null,
    @Json(name = "phone")
    override val chartPhone: String? = null,
    @Json(name = "www")
    override val chartWww: String? = null,
    @Json(name = "zip_code")
    override val chartZipCode: String? = null,
    @Json(name = "display_car_name")
    override val displayCarName: Boolean? = null,
    @Json(name = "display_car_plate")
    override val displayCarRegistrationNumber: Boolean? = null,
    @Json(name = "display_car_vin")
    override val displayCarVin: Boolean? = null,
    @Json(name = "auto_connection")
    override val generalAutoConnection: Boolean? = null,
    @Json(name = "bluetooth_mode")
    override val generalBluetoothMode: String? = null,
    @Json(name = "gui")
    override val generalGui: String? = null,
    @Json(name = "horsepower")
    override val generalHorsepower: String? = null,
    @Json(name = "privacy_policy")
    override val generalPrivacyPolicy: Boolean? = null,
    @Json(name = "regulations")
    override val generalRegulations: Boolean? = null,
    @Json(name = "measurement_auto")
    override val measurementAuto: Boolean? = null,
    @Json(name = "measurement_constant_speed")
    override val measurementConstantSpeed: Int? = null,
    @Json(name = "measurement_minimal_final_rpm")
    override val measurementMinimalFinalRpm: Int? = null,
    @Json(name = "measurement_rpm")
    override val measurementRpm: Int? = null,
    @Json(name = "measurement_sound")
    override val measurementSound: String? = null,
    @Json(name = "measurement_time_up")
    override val measurementTimeUp: Int? = null,
    @Json(name = "measurement_time_down")
    override val measurementTimeDown: Int? = null,
    @Json(name = "company_name")
    override val chartCompanyName: String? = null,
    @Json(name = "generated_result")
    override val resultGeneratedResult: String? = null,
    @Json(name = "normalization")
    override val resultNormalization: String? = null,
    @Json(name = "power")
    override val resultPower: String? = null,
    @Json(name = "temperature")
    override val resultTemperature: String? = null,
    @Json(name = "torque")
    override val resultTorque: String? = null,
    @Json(name = "type")
    override val resultType: String? = null,
    @Json(name = "unit_of_speed")
    override val resultUnitOfSpeed: String? = null
) : SettingsRequestModel {

    // Copies each property of the given model field by field, by name, into the primary
    // constructor. The result is always this concrete class, whatever SettingsRequestModel
    // implementation is passed in. Nothing is checked or converted on the way, so nulls stay null
    // and chartCurve is passed through as the same reference. When a property is added to the
    // primary constructor with a null default, it must also be added here. Without that, the
    // compiler reports nothing and the copy silently leaves that setting null.
    constructor(
        value: SettingsRequestModel
    ) : this(
        calibrationAuto = value.calibrationAuto,
        calibrationDefaultGear = value.calibrationDefaultGear,
        calibrationDuration = value.calibrationDuration,
        calibrationRpm = value.calibrationRpm,
        calibrationSound = value.calibrationSound,
        calibrationTime = value.calibrationTime,
        chartAddress = value.chartAddress,
        chartCity = value.chartCity,
        chartCompareFrom = value.chartCompareFrom,
        chartCountry = value.chartCountry,
        chartCurve = value.chartCurve,
        chartEmail = value.chartEmail,
        chartPhone = value.chartPhone,
        chartWww = value.chartWww,
        chartZipCode = value.chartZipCode,
        displayCarName = value.displayCarName,
        displayCarRegistrationNumber = value.displayCarRegistrationNumber,
        displayCarVin = value.displayCarVin,
        generalAutoConnection = value.generalAutoConnection,
        generalBluetoothMode = value.generalBluetoothMode,
        generalGui = value.generalGui,
        generalHorsepower = value.generalHorsepower,
        generalPrivacyPolicy = value.generalPrivacyPolicy,
        generalRegulations = value.generalRegulations,
        measurementAuto = value.measurementAuto,
        measurementConstantSpeed = value.measurementConstantSpeed,
        measurementMinimalFinalRpm = value.measurementMinimalFinalRpm,
        measurementRpm = value.measurementRpm,
        measurementSound = value.measurementSound,
        measurementTimeUp = value.measurementTimeUp,
        measurementTimeDown = value.measurementTimeDown,
        chartCompanyName = value.chartCompanyName,
        resultGeneratedResult = value.resultGeneratedResult,
        resultNormalization = value.resultNormalization,
        resultPower = value.resultPower,
        resultTemperature = value.resultTemperature,
        resultTorque = value.resultTorque,
        resultType = value.resultType,
        resultUnitOfSpeed = value.resultUnitOfSpeed
    )
}

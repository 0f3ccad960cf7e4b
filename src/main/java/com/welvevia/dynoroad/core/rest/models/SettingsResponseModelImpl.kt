/*
 * Holds a REST response's settings as one immutable value that implements SettingsResponseModel.
 * Each Moshi @Json annotation ties a Kotlin property to its snake_case JSON key. Calibration,
 * measurement, chart, display, general and result settings sit side by side in one flat object, so
 * callers read them through the interface without needing the wire names.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject

/**
 * Property names do not always echo their keys: chartOrder reads "compare_from",
 * displayCarRegistrationNumber reads "display_car_plate", and the chart contact fields read bare
 * keys such as "address", "city" and "www". When the constructor is called without a value, the
 * numeric and text settings become null, the three display flags become true, and chartCurve
 * becomes an empty JSON object rather than null.
 */
data class SettingsResponseModelImpl(
    @Json(name = "calibration_default_gear")
    override val calibrationDefaultGear: Int? = null,
    @Json(name = "calibration_duration")
    override val calibrationDuration: Int? = null,
    @Json(name = "calibration_rpm")
    override val calibrationRpm: Int? = null,
    @Json(name = "calibration_time")
    override val calibrationTime: Int? = null,
    @Json(name = "address")
    override val chartAddress: String? = null,
    @Json(name = "city")
    override val chartCity: String? = null,
    @Json(name = "company_name")
    override val chartCompanyName: String? = null,
    @Json(name = "country")
    override val chartCountry: String? = null,
    @Json(name = "curve")
    override val chartCurve: JsonElement = buildJsonObject {},
    @Json(name = "email")
    override val chartEmail: String? = null,
    @Json(name = "compare_from")
    override val chartOrder: String? = null,
    @Json(name = "phone")
    override val chartPhone: String? = null,
    @Json(name = "www")
    override val chartWww: String? = null,
    @Json(name = "zip_code")
    override val chartZipCode: String? = null,
    @Json(name = "display_car_name")
    override val displayCarName: Boolean = true,
    @Json(name = "display_car_plate")
    override val displayCarRegistrationNumber: Boolean = true,
    @Json(name = "display_car_vin")
    override val displayCarVin: Boolean = true,
    @Json(name = "auto_connection")
    override val generalAutoConnection: Boolean? = null,
    @Json(name = "bluetooth_mode")
    override val generalBluetoothMode: String? = null,
    @Json(name = "measurement_rpm")
    override val measurementRpm: Int? = null,
    @Json(name = "measurement_time_down")
    override val measurementTimeDown: Int? = null,
    @Json(name = "measurement_time_up")
    override val measurementTimeUp: Int? = null,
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
    override val resultUnitOfSpeed: String? = null,
) : SettingsResponseModel

/*
 * Provides the concrete, serializable form of the preview-chart request, with a Moshi JSON key
 * name for most fields.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject

data class SettingsPreviewChartRequestModelImpl(
    override val address: String,
    @Json(name = "compare_from")
    override val chartCompareFrom: String? = null,
    @Json(name = "curve")
    override val chartCurve: JsonElement = buildJsonObject {},
    override val city: String,
    @Json(name = "company_name")
    override val companyName: String,
    override val country: String,
    @Json(name = "email")
    override val eMail: String,
    @Json(name = "logo")
    override val logoBase64: String? = null,
    @Json(name = "phone")
    override val phoneNumber: String,
    @Json(name = "www")
    override val website: String,
    @Json(name = "zip_code")
    override val zipCodeOrPostalCode: String
) : SettingsPreviewChartRequestModel {

    // Copies every property of any SettingsPreviewChartRequestModel so that its values gain these
    // key mappings.
    constructor(value: SettingsPreviewChartRequestModel) : this(
        address = value.address,
        chartCompareFrom = value.chartCompareFrom,
        chartCurve = value.chartCurve,
        city = value.city,
        companyName = value.companyName,
        country = value.country,
        eMail = value.eMail,
        logoBase64 = value.logoBase64,
        phoneNumber = value.phoneNumber,
        website = value.website,
        zipCodeOrPostalCode = value.zipCodeOrPostalCode
    )
}

/*
 * Declares the inputs for a chart preview request: company contact details, an optional logo and
 * the chart curve; only chartCompareFrom and logoBase64 may be null.
 */
package com.welvevia.dynoroad.core.rest.models

import kotlinx.serialization.json.JsonElement

interface SettingsPreviewChartRequestModel {
    val address: String
    val chartCompareFrom: String?
    val chartCurve: JsonElement
    val city: String
    val companyName: String
    val country: String
    val eMail: String
    val logoBase64: String?
    val phoneNumber: String
    val website: String
    val zipCodeOrPostalCode: String
}

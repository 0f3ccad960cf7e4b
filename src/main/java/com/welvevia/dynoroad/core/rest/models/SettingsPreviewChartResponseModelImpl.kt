/*
 * Maps the response's base64_header JSON key onto headerDataBase64 through Moshi.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class SettingsPreviewChartResponseModelImpl(
    @Json(name = "base64_header")
    override val headerDataBase64: String
) : SettingsPreviewChartResponseModel

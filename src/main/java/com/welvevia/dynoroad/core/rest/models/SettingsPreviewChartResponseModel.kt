/*
 * Declares the preview-chart response: one header encoded as a Base64 string.
 */
package com.welvevia.dynoroad.core.rest.models

interface SettingsPreviewChartResponseModel {
    val headerDataBase64: String
}

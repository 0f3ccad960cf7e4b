/*
 * Holds the raw "logo_urls" JSON object, one non-null URL per density.
 */
package com.welvevia.dynoroad.core.rest.models

data class VehiclesBrandLogoUrls(
    val hdpi: String,
    val ldpi: String,
    val original: String,
    val xhdpi: String,
    val xxhdpi: String,
    val xxxhdpi: String
)

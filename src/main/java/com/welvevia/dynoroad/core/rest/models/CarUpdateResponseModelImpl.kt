/*
 * Moshi model for the car update response, holding the base64 brand logo.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class CarUpdateResponseModelImpl(
    @Json(name = "brand_logo_base64") override val brandLogoBase64: String?,
) : CarUpdateResponseModel

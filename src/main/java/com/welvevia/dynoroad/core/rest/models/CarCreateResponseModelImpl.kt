/*
 * Car-creation response whose brandLogoBase64 property is read from the brand_logo_base64 JSON
 * key.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class CarCreateResponseModelImpl(
    @Json(name = "brand_logo_base64")
    override val brandLogoBase64: String?,
    override val id: Int?,
    override val name: String
) : CarCreateResponseModel

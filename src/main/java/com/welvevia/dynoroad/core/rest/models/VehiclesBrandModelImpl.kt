/*
 * Brand parsed from JSON, where "logo_urls" becomes a single density URL, or null if none matches.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class VehiclesBrandModelImpl(
    override val id: Int,
    @VehiclesBrandLogoUrlImpl.LogoUrls
    @Json(name = "logo_urls")override val logoUrl: VehiclesBrandLogoUrlImpl?,
    override val name: String
) : VehiclesBrandModel

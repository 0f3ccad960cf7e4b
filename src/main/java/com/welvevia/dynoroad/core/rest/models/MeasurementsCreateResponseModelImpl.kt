package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

/**
 * Decoded by Moshi, with the keys "sn" and "trans" feeding serialNumber and transmission.
 */
data class MeasurementsCreateResponseModelImpl(
    override val id: Int?,
    override val name: String?,
    @Json(name = "sn")
    override val serialNumber: String,
    @Json(name = "trans")
    override val transmission: Int?
) : MeasurementsCreateResponseModel

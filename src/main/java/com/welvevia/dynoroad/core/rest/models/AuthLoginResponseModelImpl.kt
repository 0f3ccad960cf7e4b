/*
 * Concrete login response in which Moshi maps three snake_case JSON keys onto properties.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class AuthLoginResponseModelImpl(
    override val token: String,
    @Json(name = "token_type") override val tokenType: String,
    @Json(name = "refresh_token") override val refreshToken: String,
    @Json(name = "expire_at") override val expireInSeconds: Int
) : AuthLoginResponseModel

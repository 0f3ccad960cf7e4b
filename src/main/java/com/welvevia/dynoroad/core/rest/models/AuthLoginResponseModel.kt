/*
 * Login response view: token, token type, refresh token and expiry.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthLoginResponseModel {
    val expireInSeconds: Int
    val refreshToken: String
    val token: String
    val tokenType: String
}

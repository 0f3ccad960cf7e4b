/*
 * Username and password pair for a login request.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthLoginRequestModel {
    val username: String
    val password: String
}

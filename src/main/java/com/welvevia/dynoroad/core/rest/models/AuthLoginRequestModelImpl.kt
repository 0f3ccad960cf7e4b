/*
 * Concrete login request with a plain username and password.
 */
package com.welvevia.dynoroad.core.rest.models

data class AuthLoginRequestModelImpl(
    override val username: String,
    override val password: String
) : AuthLoginRequestModel {

    /**
     * Copies both fields from any implementation.
     */
    constructor(value: AuthLoginRequestModel) : this(
        username = value.username,
        password = value.password
    )
}

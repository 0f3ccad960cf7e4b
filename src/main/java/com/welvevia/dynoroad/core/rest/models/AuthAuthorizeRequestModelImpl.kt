/*
 * Concrete authorize request body that implements the interface as a Kotlin data class for Moshi.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class AuthAuthorizeRequestModelImpl(
    override val counter: Int,
    override val hash: String,
    override val ip: String,
    override val mac: String,
    override val rand: Int,
    @Json(name = "serial_number") override val serialNumber: String,
    override val timestamp: Int
) : AuthAuthorizeRequestModel {

    /**
     * Copies all seven properties from any implementation into this data class.
     */
    constructor(value: AuthAuthorizeRequestModel) : this(
        counter = value.counter,
        hash = value.hash,
        ip = value.ip,
        mac = value.mac,
        rand = value.rand,
        serialNumber = value.serialNumber,
        timestamp = value.timestamp
    )
}

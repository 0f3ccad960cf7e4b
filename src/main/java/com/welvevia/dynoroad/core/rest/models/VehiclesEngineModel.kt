/*
 * Read-only engine view in which code and both power figures may be absent.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesEngineModel {
    val engineCode: String?
    val enginePowerKW: Int?
    val enginePowerPS: Int?
    val fullName: String
    val id: Int
}

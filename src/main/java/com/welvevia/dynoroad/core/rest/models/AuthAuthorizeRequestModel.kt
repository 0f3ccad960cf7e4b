/*
 * Read-only view of the fields an authorize request carries, one property each.
 */
package com.welvevia.dynoroad.core.rest.models

interface AuthAuthorizeRequestModel {
    val counter: Int
    val hash: String
    val ip: String
    val mac: String
    val rand: Int
    val serialNumber: String
    val timestamp: Int
}

/*
 * Read-only view of a car-creation response: logo, identifier and name.
 */
package com.welvevia.dynoroad.core.rest.models

interface CarCreateResponseModel {
    val brandLogoBase64: String?
    val id: Int?
    val name: String
}

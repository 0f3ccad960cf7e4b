/*
 * Read-only view of a brand with an id, name and optional logo.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesBrandModel {
    val id: Int
    val logoUrl: VehiclesBrandLogoUrl?
    val name: String
}

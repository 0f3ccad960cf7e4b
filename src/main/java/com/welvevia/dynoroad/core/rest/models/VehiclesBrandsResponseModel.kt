/*
 * Read-only view of a brand list response holding brand entries.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesBrandsResponseModel {
    val collection: List<VehiclesBrandModel>
}

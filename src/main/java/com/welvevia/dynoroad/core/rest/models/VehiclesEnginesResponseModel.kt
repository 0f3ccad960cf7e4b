/*
 * Read-only view of an engine list response holding engine entries.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesEnginesResponseModel {
    val collection: List<VehiclesEngineModel>
}

/*
 * Read-only view of a model list response holding vehicle model entries.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesModelsResponseModel {
    val collection: List<VehiclesModelModel>
}

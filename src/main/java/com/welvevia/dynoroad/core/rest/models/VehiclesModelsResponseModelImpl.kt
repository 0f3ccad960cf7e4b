/*
 * Wraps a list of vehicle models as a VehiclesModelsResponseModel.
 */
package com.welvevia.dynoroad.core.rest.models

data class VehiclesModelsResponseModelImpl(
    override val collection: List<VehiclesModelModelImpl>
) : VehiclesModelsResponseModel

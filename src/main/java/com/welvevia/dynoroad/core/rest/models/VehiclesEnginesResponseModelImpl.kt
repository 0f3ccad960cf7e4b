/*
 * Engine list response parsed with Moshi's default list handling for engines.
 */
package com.welvevia.dynoroad.core.rest.models

data class VehiclesEnginesResponseModelImpl(
    override val collection: List<VehiclesEngineModelImpl>
) : VehiclesEnginesResponseModel

/*
 * Concrete vehicle model with an id and name, parsed without key renaming.
 */
package com.welvevia.dynoroad.core.rest.models

data class VehiclesModelModelImpl(
    override val id: Int,
    override val name: String
) : VehiclesModelModel

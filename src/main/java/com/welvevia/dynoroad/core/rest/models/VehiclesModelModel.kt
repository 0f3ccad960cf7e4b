/*
 * Read-only view of a vehicle model with only an id and name.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesModelModel {
    val id: Int
    val name: String
}

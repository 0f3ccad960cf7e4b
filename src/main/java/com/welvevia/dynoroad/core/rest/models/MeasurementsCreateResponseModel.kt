/*
 * Read-only view of a created measurement.
 */
package com.welvevia.dynoroad.core.rest.models

interface MeasurementsCreateResponseModel {
    val id: Int?
    val name: String?
    val serialNumber: String
    /**
     * serialNumber is the only non-nullable member.
     */
    val transmission: Int?
}

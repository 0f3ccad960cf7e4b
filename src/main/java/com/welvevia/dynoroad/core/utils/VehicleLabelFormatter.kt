/*
 * Builds labels such as "Vehicle #7" from the id 7.
 */
package com.welvevia.dynoroad.core.utils

class VehicleLabelFormatter {
    fun formatLabel(vehicleId: Int): String = "Vehicle #$vehicleId"
}

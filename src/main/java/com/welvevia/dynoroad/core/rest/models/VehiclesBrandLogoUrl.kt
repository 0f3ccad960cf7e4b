/*
 * Read-only view of a single brand logo URL, one per brand.
 */
package com.welvevia.dynoroad.core.rest.models

interface VehiclesBrandLogoUrl {
    val url: String
}

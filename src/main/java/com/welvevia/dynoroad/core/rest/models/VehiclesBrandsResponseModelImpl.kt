/*
 * Brand list response whose collection is parsed through the SkipBadObjects qualifier, not Moshi's
 * plain list handling.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.utils.moshi.SkipBadListObjectsAdapterFactory

data class VehiclesBrandsResponseModelImpl(
    @SkipBadListObjectsAdapterFactory.SkipBadObjects
    override val collection: List<VehiclesBrandModelImpl>
) : VehiclesBrandsResponseModel

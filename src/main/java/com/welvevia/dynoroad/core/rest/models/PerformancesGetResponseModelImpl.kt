/*
 * Moshi target for the paged performances list response body.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

/**
 * data is typed to the concrete Impl so Moshi can build each element.
 */
data class PerformancesGetResponseModelImpl(
    @Json(name = "current_page")
    override val currentPage: Int,
    override val data: List<PerformancesGetDataModelImpl>,
    @Json(name = "last_page")
    override val lastPage: Int
) : PerformancesGetResponseModel

/*
 * Moshi decodes the paged response from current_page, data and last_page. The list holds the
 * concrete class so that Moshi can construct each item.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class MeasurementsGetResponseModelImpl(
    @Json(name = "current_page") override val currentPage: Int,
    override val data: List<MeasurementsGetDataModelImpl>,
    @Json(name = "last_page") override val lastPage: Int
) : MeasurementsGetResponseModel

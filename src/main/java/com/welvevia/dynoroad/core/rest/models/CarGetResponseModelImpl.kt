/*
 * Paged car list that maps the current_page and last_page JSON keys to camelCase properties.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class CarGetResponseModelImpl(
    @Json(name = "current_page")
    override val currentPage: Int,
    override val data: List<CarsGetDataModelImpl>,
    @Json(name = "last_page")
    override val lastPage: Int
) : CarGetResponseModel {
    /**
     * Rebuilds each entry with the CarsGetDataModelImpl constructor, because the primary
     * constructor accepts only that concrete type.
     */
    constructor(
        value: CarGetResponseModel
    ) : this(
        currentPage = value.currentPage,
        data = value.data.map(::CarsGetDataModelImpl),
        lastPage = value.lastPage
    )
}

/*
 * Read-only view of one page of cars with page numbers.
 */
package com.welvevia.dynoroad.core.rest.models

interface CarGetResponseModel {
    val currentPage: Int
    val data: List<CarsGetDataModel>
    val lastPage: Int
}

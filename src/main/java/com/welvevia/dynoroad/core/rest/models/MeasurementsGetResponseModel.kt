/*
 * One page of measurement results, plus its position among all pages.
 */
package com.welvevia.dynoroad.core.rest.models

interface MeasurementsGetResponseModel {
    val currentPage: Int
    val data: List<MeasurementsGetDataModel>
    val lastPage: Int
}

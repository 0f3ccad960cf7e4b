/*
 * Describes one page of performances: page numbers plus its records.
 */
package com.welvevia.dynoroad.core.rest.models

interface PerformancesGetResponseModel {

    val currentPage: Int

    val lastPage: Int

    val data: List<PerformancesGetDataModel>
}

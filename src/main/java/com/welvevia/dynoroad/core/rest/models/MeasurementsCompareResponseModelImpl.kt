/*
 * Moshi reads chartUrl from the JSON key chart_url through the Json annotation.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class MeasurementsCompareResponseModelImpl(
	@Json(name = "chart_url") override val chartUrl: String
) : MeasurementsCompareResponseModel

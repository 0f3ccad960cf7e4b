package com.welvevia.dynoroad.core.rest.helpers.report

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * The charts that represent the result's data curves.
 *
 * @property power Power chart parameters.
 * @property torque Torque chart parameters.
 */
@Serializable
data class ResultCurvesImpl(
    @Required override val power: ChartCurveParametersImpl? = null,
    @Required override val torque: ChartCurveParametersImpl? = null,
) : ResultCurves

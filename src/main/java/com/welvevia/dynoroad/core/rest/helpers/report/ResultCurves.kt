package com.welvevia.dynoroad.core.rest.helpers.report

/**
 * The charts that represent the result's data curves.
 */
interface ResultCurves {
    /**
     * Both curves are nullable, so callers must handle a missing power or torque chart.
     */
    val power: ChartCurveParameters?
    val torque: ChartCurveParameters?
}

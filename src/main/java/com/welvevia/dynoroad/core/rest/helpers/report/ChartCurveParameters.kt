/*
 * Describes a chart curve's drawing style: optional color, line size and line type.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

interface ChartCurveParameters {
    val color: String?
    val size: Int?
    val type: Int?
}

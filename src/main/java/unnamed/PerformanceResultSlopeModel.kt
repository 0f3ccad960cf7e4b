package unnamed

import unnamed.PerformanceResultSlopeData as SlopeData2

/**
 * Pairs a list of slope data, imported under an alias, with a percentage.
 */
data class PerformanceResultSlopeModel(val data: List<SlopeData2>, val percentage: Float)

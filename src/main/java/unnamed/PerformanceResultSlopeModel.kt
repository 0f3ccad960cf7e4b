package unnamed

/**
 * Pairs a list of slope data points with one percentage value.
 */
data class PerformanceResultSlopeModel(val data: List<SlopeData2>, val percentage: Float)

package unnamed

import org.kodein.type.TypeReference

/**
 * Captures MeasurementsApi, the same type argument as FirstMeasurementsApiTypeRef.
 */
class SecondMeasurementsApiTypeRef() : TypeReference<MeasurementsApi>()

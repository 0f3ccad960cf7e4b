package unnamed

import org.kodein.type.TypeReference

/**
 * Carries MeasurementsApi through superType for building lookup type tokens.
 */
class FirstMeasurementsApiTypeRef() : TypeReference<MeasurementsApi>()

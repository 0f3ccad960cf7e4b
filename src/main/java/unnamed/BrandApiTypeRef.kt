package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [VehiclesApi].
 */
internal class BrandApiTypeRef : TypeReference<VehiclesApi>()

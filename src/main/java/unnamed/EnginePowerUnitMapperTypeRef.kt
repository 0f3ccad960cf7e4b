package unnamed

import org.kodein.type.TypeReference

/**
 * Subclassed so superType keeps EnginePowerUnitMapper as the generic argument.
 */
class EnginePowerUnitMapperTypeRef : TypeReference<EnginePowerUnitMapper>()

/*
 * Captures EnginePowerUnitMapper as a reified type for Kodein dependency lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class EnginePowerUnitMapperTypeRef : TypeReference<EnginePowerUnitMapper>()

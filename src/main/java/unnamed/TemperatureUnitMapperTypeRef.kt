/*
 * Captures TemperatureUnitMapper as a generic type for Kodein type token construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class TemperatureUnitMapperTypeRef : TypeReference<TemperatureUnitMapper>()

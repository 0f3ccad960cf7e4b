/*
 * Type reference whose generic superclass argument, Preconditions, is used to build a Kodein type
 * token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions

import org.kodein.type.TypeReference

class MeasurementPreconditionsRef : TypeReference<Preconditions>()

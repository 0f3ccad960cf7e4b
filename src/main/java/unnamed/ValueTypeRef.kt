/*
 * Captures AbortHandler as its superclass type argument for Kodein type token creation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

import org.kodein.type.TypeReference

class ValueTypeRef : TypeReference<AbortHandler>()

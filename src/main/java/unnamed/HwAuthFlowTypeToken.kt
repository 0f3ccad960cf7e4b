/*
 * Subclass whose superType gives Kodein the HwAuthFlow type for token lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

class HwAuthFlowTypeToken : org.kodein.type.TypeReference<HwAuthFlow>()

/*
 * Captures RequestValidatorProvider as a generic supertype for Kodein type lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class SecondRequestValidatorProviderTypeRef() : TypeReference<RequestValidatorProvider>()

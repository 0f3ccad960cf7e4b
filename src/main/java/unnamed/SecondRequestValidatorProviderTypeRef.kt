package unnamed

import org.kodein.type.TypeReference

/**
 * Captures RequestValidatorProvider, the same type as FirstRequestValidatorProviderTypeRef.
 */
class SecondRequestValidatorProviderTypeRef() : TypeReference<RequestValidatorProvider>()

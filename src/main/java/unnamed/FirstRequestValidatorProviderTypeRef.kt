package unnamed

import org.kodein.type.TypeReference

/**
 * Carries RequestValidatorProvider through superType for building lookup type tokens here.
 */
class FirstRequestValidatorProviderTypeRef() : TypeReference<RequestValidatorProvider>()

package unnamed

import org.kodein.type.TypeReference

/**
 * Carries TokenStoreFacade through superType for building lookup type tokens.
 */
class FirstTokenStoreFacadeTypeRef() : TypeReference<TokenStoreFacade>()

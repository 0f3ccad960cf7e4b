package unnamed

import org.kodein.type.TypeReference

/**
 * Captures TokenStoreFacade, the same type argument as FirstTokenStoreFacadeTypeRef.
 */
class SecondTokenStoreFacadeTypeRef() : TypeReference<TokenStoreFacade>()

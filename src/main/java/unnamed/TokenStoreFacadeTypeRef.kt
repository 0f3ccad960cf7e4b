package unnamed

import org.kodein.type.TypeReference

/**
 * Subclassed so superType still names TokenStoreFacade at runtime.
 */
class TokenStoreFacadeTypeRef : TypeReference<TokenStoreFacade>()

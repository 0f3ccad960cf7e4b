/*
 * Type reference to TokenStoreFacade, read by ProfileRepositoryBinding's token store lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class TokenStoreFacadeTypeRef : TypeReference<TokenStoreFacade>()

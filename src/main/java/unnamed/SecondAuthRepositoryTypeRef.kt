package unnamed

import org.kodein.type.TypeReference

/**
 * Captures AuthRepository, the same type argument as FirstAuthRepositoryTypeRef.
 */
class SecondAuthRepositoryTypeRef() : TypeReference<AuthRepository>()

package unnamed

import org.kodein.type.TypeReference

/**
 * Carries AuthRepository through superType for building lookup type tokens.
 */
class FirstAuthRepositoryTypeRef() : TypeReference<AuthRepository>()

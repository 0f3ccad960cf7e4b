package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.TypeReference

/**
 * Carries OptionalFactory through superType for building lookup type tokens.
 */
class FirstOptionalFactoryTypeRef() : TypeReference<OptionalFactory>()

package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.TypeReference

/**
 * Captures OptionalFactory, the same type argument as FirstOptionalFactoryTypeRef.
 */
class SecondOptionalFactoryTypeRef() : TypeReference<OptionalFactory>()

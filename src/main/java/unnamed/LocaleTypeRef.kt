package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.TypeReference

/**
 * Type reference for [OptionalFactory].
 */
internal class LocaleTypeRef : TypeReference<OptionalFactory>()

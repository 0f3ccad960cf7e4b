@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.TypeReference

/**
 * Type reference for [OptionalFactory].
 */
internal class LocaleTypeRef : TypeReference<OptionalFactory>()

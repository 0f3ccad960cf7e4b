/*
 * Captures Logger as a generic supertype so Kodein can build its type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

class SecondLoggerTypeRef() : TypeReference<Logger>()

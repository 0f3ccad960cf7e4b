/*
 * Captures the Logger type as a generic token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

class LoggerTypeToken : TypeReference<Logger>()

/*
 * Captures the AbortHandler type as a generic token that Kodein lookups can read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.type.TypeReference

class AbortHandlerTypeToken : TypeReference<AbortHandler>()

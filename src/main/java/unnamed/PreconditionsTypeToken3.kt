/*
 * Captures the Preconditions type as a generic token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.TypeReference

class PreconditionsTypeToken3 : TypeReference<Preconditions>()

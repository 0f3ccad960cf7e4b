@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.TypeReference

// Captures the Preconditions type for a Kodein lookup.
class PreconditionsFallbackTypeToken : TypeReference<Preconditions>()

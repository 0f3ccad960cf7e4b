@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

// Captures the AppSchedulers type for a Kodein lookup.
class SchedulersFallbackTypeToken : TypeReference<AppSchedulers>()

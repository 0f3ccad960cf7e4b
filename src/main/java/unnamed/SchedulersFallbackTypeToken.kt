package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

// Captures the AppSchedulers type for a Kodein lookup.
class SchedulersFallbackTypeToken : TypeReference<AppSchedulers>()

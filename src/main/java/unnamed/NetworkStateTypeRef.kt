package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

/**
 * Type reference for [Logger].
 */
internal class NetworkStateTypeRef : TypeReference<Logger>()

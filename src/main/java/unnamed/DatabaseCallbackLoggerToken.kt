package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

/**
 * Keeps Logger as a runtime type argument, so it can key a lookup.
 */
public class DatabaseCallbackLoggerToken : TypeReference<Logger>()

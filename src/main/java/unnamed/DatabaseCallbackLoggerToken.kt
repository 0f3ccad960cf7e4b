/*
 * Captures Logger as a runtime type argument for type-keyed DI lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.TypeReference

public class DatabaseCallbackLoggerToken : TypeReference<Logger>()

/*
 * Captures the AppSchedulers type as a generic token that Kodein lookups can read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

class AppSchedulersTypeToken2 : TypeReference<AppSchedulers>()

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

/**
 * Type reference for [AppSchedulers].
 */
internal class UnitsTypeRef : TypeReference<AppSchedulers>()

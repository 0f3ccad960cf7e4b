/*
 * Subclassing TypeReference keeps AppSchedulers readable at runtime as a Kodein type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

class SecondAppSchedulersTypeRef() : TypeReference<AppSchedulers>()

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

/**
 * Captures AppSchedulers, the same type argument as FirstAppSchedulersTypeRef.
 */
class SecondAppSchedulersTypeRef() : TypeReference<AppSchedulers>()

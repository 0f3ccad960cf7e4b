package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.type.TypeReference

/**
 * superType on an instance keeps the AppSchedulers argument past erasure.
 */
class AppSchedulersTypeToken : TypeReference<AppSchedulers>()

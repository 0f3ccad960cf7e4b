package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.TypeReference

/**
 * superType on an instance keeps the Preconditions argument past erasure.
 */
class PreconditionsTypeToken2 : TypeReference<Preconditions>()

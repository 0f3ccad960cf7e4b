package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.type.generic

internal object ServiceWrapperFactory {
    fun createWrapper(scope: Binder): PowerTypeMapper {
        // The scope must be a DiBindingScope, or the cast throws.
        return PowerTypeMapper(
            abortHandler = (scope as DiBindingScope).binder.instance(generic<AbortHandler>(), null),
        )
    }
}

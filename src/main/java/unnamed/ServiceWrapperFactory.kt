/*
 * Creates a PowerTypeMapper with the untagged AbortHandler binding resolved from the given
 * DirectDI.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ServiceWrapperFactory {
    fun createWrapper(scope: DirectDI): PowerTypeMapper {
        return PowerTypeMapper(
            abort = (scope as DirectDIAware).directDI.Instance(generic<AbortHandler>(), null),
        )
    }
}

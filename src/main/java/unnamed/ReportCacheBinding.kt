/*
 * Constructs a GearMapper whose only dependency, an AbortHandler, is resolved from the DirectDI
 * scope.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ReportCacheBinding : (DirectDI) -> GearMapper {
    override fun invoke(scope: DirectDI): GearMapper = scope.run {
        GearMapper(instance<AbortHandler>())
    }

}

/*
 * Constructs an EnginePowerUnitMapper, resolving its single AbortHandler dependency from the
 * DirectDI scope passed to invoke.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ReportExporterBinding : (DirectDI) -> EnginePowerUnitMapper {
    override fun invoke(scope: DirectDI): EnginePowerUnitMapper = scope.run {
        EnginePowerUnitMapper(instance<AbortHandler>())
    }

}

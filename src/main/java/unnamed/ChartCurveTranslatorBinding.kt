/*
 * Constructs a ChartCurveTranslator from the container's AbortHandler,
 * ChartCurveParametersTranslator and Logger, so the parameters translator binding must also be
 * registered.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveParametersTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ChartCurveTranslatorBinding : (DirectDI) -> ChartCurveTranslator {
    /**
     * Every invocation builds a fresh translator; whether it is reused depends on how the
     * container registers this binding.
     */
    override fun invoke(scope: DirectDI): ChartCurveTranslator = scope.run {
        ChartCurveTranslator(
            instance<AbortHandler>(),
            instance<ChartCurveParametersTranslator>(),
            instance<Logger>()
        )
    }

}

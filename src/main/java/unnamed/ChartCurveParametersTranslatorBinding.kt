/*
 * Constructs a ChartCurveParametersTranslator from color, line-size and line-type translators
 * resolved out of the DI container.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveParametersTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ColorTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeTranslator
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ChartCurveParametersTranslatorBinding : (DirectDI) -> ChartCurveParametersTranslator {
    /**
     * Inside run the container is the receiver, so each instance call resolves from it; argument
     * order must match the constructor.
     */
    override fun invoke(scope: DirectDI): ChartCurveParametersTranslator = scope.run {
        ChartCurveParametersTranslator(
            instance<ColorTranslator>(),
            instance<LineSizeTranslator>(),
            instance<LineTypeTranslator>()
        )
    }

}

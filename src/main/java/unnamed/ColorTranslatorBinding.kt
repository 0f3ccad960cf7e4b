/*
 * Supplies a new ColorTranslator with no dependencies; the DirectDI scope passed in is ignored.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ColorTranslator
import org.kodein.di.DirectDI

internal object ColorTranslatorBinding : (DirectDI) -> ColorTranslator {
    override fun invoke(scope: DirectDI): ColorTranslator = ColorTranslator()
}

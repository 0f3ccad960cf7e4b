/*
 * Kodein factory that builds a NormalizationTranslator. It injects the AbortHandler that the
 * DirectDI container resolves when invoke runs.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.instance

object NormalizationTranslatorBinding : (DirectDI) -> NormalizationTranslator {

    override fun invoke(binder: DirectDI): NormalizationTranslator = with(binder) {
            NormalizationTranslator(instance<AbortHandler>())
    }
}

package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler

object NormalizationTranslatorBinding : (Binder) -> NormalizationTranslator {

    /**
     * Builds a new NormalizationTranslator on every call, passing only the resolved AbortHandler.
     */
    override fun invoke(binder: Binder): NormalizationTranslator = with(binder) {
            NormalizationTranslator(instance<AbortHandler>())
    }
}

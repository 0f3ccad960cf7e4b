/*
 * Creates a ResultsOrderTranslator whose only dependency, the AbortHandler, comes from the
 * untagged binding in the given DirectDI.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ResultsOrderTranslatorFactory {
    fun createResultsOrderTranslator(scope: DirectDI): ResultsOrderTranslator {
        // The cast requires the passed DirectDI to implement DirectDIAware.
        return ResultsOrderTranslator(
            mAbort = (scope as DirectDIAware).directDI.Instance(generic<AbortHandler>(), null),
        )
    }
}

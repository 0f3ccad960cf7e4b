/*
 * Supplies a new LineTypeAdapter on each call, ignoring the passed DirectDI because the adapter
 * takes no dependencies.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeAdapter
import org.kodein.di.DirectDI

internal object LineTypeAdapterFactory : (DirectDI) -> LineTypeAdapter {
    override operator fun invoke(bindSingleton: DirectDI): LineTypeAdapter {
        return LineTypeAdapter()
    }
}

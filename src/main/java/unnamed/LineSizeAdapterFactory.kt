/*
 * Supplies a new LineSizeAdapter on each call, ignoring the passed DirectDI because the adapter
 * takes no dependencies.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeAdapter
import org.kodein.di.DirectDI

internal object LineSizeAdapterFactory : (DirectDI) -> LineSizeAdapter {
    override operator fun invoke(bindSingleton: DirectDI): LineSizeAdapter {
        return LineSizeAdapter()
    }
}

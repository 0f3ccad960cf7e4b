package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeAdapter

/**
 * Ignores the binder, and every call returns a new LineSizeAdapter.
 */
internal object LineSizeAdapterFactory : (Binder) -> LineSizeAdapter {
    override operator fun invoke(bindSingleton: Binder): LineSizeAdapter {
        return LineSizeAdapter()
    }
}

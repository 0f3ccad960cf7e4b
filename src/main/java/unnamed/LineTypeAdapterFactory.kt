package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeAdapter

/**
 * Ignores the binder, and each call returns a new LineTypeAdapter.
 */
internal object LineTypeAdapterFactory : (Binder) -> LineTypeAdapter {
    override operator fun invoke(bindSingleton: Binder): LineTypeAdapter {
        return LineTypeAdapter()
    }
}

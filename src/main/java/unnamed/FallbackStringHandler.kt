package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class FallbackStringHandler(private val emitter: sr<Optional<Version>>, private val viewModel: MeasurementUpdateViewModel) {
    /**
     * Ignores the given string, emits an empty version, then completes the stream.
     */
    fun emitDefaultForName(it: String) {
        emitter.a(viewModel.commandFactory.empty())
        emitter.a()
    }
}
